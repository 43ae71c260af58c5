/*
 * Base holder for content-feed rows. It finds the title view and the download button, and
 * initWidgetWithData fills them from an IBasicCPUData item and stores its image URL lists for
 * subclasses.
 */
package com.jalrevan.superclean.view.baidu;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.jalrevan.superclean.jdql.R;

import java.util.List;

/** Base of the content-feed rows: title, image lists and the download button of an item. */
public abstract class AbstractViewHolder extends RecyclerView.ViewHolder {
    protected final Context mCtx;
    protected final TextView titleView;
    protected final CustomProgressButton mApdownloadTv;
    /**
     * Both lists are overwritten on each bind, so subclasses should read them after calling
     * initWidgetWithData.
     */
    protected List<String> imageList;
    protected List<String> smallImageList;

    public AbstractViewHolder(View view) {
        super(view);
        mCtx = view.getContext();
        titleView = view.findViewById(R.id.tv_feed_title);
        mApdownloadTv = view.findViewById(R.id.btn_feed_download);
    }

    public void initWidgetWithData(IBasicCPUData data, int position) {
        titleView.setText(data.getTitle());
        imageList = data.getImageUrls();
        smallImageList = data.getSmallImageUrls();
        // Comparing from the literal means a null type simply hides the button; only the type "ad"
        // shows it.
        mApdownloadTv.setVisibility("ad".equals(data.getType()) ? View.VISIBLE : View.GONE);
    }

    /**
     * This only logs the performance string and the item type.
     */
    public void adClickHandle(String performance, IBasicCPUData data) {
        Log.d("AbstractViewHolder", "performance: " + performance + ", type = " + data.getType());
    }
}
