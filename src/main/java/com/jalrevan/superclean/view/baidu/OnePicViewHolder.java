/*
 * Binds one single-picture feed item from the Baidu content SDK to its row view. After the base
 * class binds the item, one image is loaded with Glide, and the row is registered with the SDK for
 * clicks. Items of type "ad" show the first entry of imageList, and other items show the first
 * entry of smallImageList. Most SDK status callbacks only log, but status changes update the
 * download progress view, and performance notices go to the inherited adClickHandle.
 */
package com.jalrevan.superclean.view.baidu;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.bumptech.glide.Glide;
import com.jalrevan.superclean.jdql.R;

import java.util.ArrayList;
import java.util.List;

public class OnePicViewHolder extends AbstractViewHolder {

    private final LinearLayout container;
    private final ImageView imageView;

    public OnePicViewHolder(View view) {
        super(view);

        // This LinearLayout is the root view passed to registerViewForInteraction below.
        container = view.findViewById(R.id.top_text_view);
        imageView = view.findViewById(R.id.image_cc);


    }

    @Override
    public void initWidgetWithData(final IBasicCPUData data, int position) {
        // Runs first, so whatever the base class binds for this item is in place before the image
        // load and click registration.
        super.initWidgetWithData(data,position);

        // Any failure here, such as an empty image list or a null type, is caught so the click
        // registration below still runs. The image view is then cleared of the last item's image.
        try {
            if (data.getType().equals("ad")){
                Glide.with(mCtx).load(imageList.get(0)).into(imageView);
            }else {
                Glide.with(mCtx).load(smallImageList.get(0)).into(imageView);

            }
        } catch (Exception e) {
            e.printStackTrace();
            imageView.setImageDrawable(null);
        }

        // 注册点击区域
        List<View> clickViews = new ArrayList<>();
        // Stays empty, so no view is registered as a creative area.
        List<View> creativeViews = new ArrayList<>();

        // The title is clickable only when the layout has one, while the image view is always
        // added.
        if (titleView != null)
            clickViews.add(titleView);

        clickViews.add(imageView);

        data.registerViewForInteraction(container, clickViews, creativeViews, new IBasicCPUData.CpuNativeStatusCB() {
            @Override
            public void onAdDownloadWindowShow() {
                Log.d("AbstractViewHolder", "onAdDownloadWindowShow: ");
            }

            @Override
            public void onAdStatusChanged(String pkg, int status) {
                Log.d("AbstractViewHolder", "pkg = " + pkg + ", onAdStatusChanged: " + status);
                if (mApdownloadTv != null){
                    // Progress is set one above the reported status, so status 0 gives progress 1.
                    mApdownloadTv.setProgress(status + 1);
                }
            }

            @Override
            public void onNotifyPerformance(String performance) {
                Log.d("AbstractViewHolder", "performance: " + performance + ",nrAd.hashCode = " + data.hashCode());
                // The performance string and this item are handed to the inherited handler.
                adClickHandle(performance, data);
            }

            @Override
            public void onPermissionClose() {
                Log.d("AbstractViewHolder", "onPermissionClose: ");
            }

            @Override
            public void onPermissionShow() {
                Log.d("AbstractViewHolder", "onPermissionShow: ");
            }

            @Override
            public void onPrivacyClick() {
                Log.d("AbstractViewHolder", "onPrivacyClick: ");
            }

            @Override
            public void onPrivacyLpClose() {
                Log.d("AbstractViewHolder", "onPrivacyLpClose: ");
            }
        });
    }
}
