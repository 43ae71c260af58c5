/*
 * Binds one permission group's AppEntity list to item_safety_list rows with the app's icon and
 * name. A tap passes the row's position and entity to the listener given at construction.
 */
package com.jalrevan.superclean.view.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevan.superclean.base.ui.list.BaseListAdapter;
import com.jalrevan.superclean.base.ui.list.BaseListHolder;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.AppEntity;

import app.core.lib.ui.common.helper.AppIconHelper;

/**
 * Rows of one permission group: the app's icon and name.
 */
public class SafetyTestListAdapter extends BaseListAdapter<AppEntity> {
    /**
     * The listener must be non-null, because every row click calls it without a check.
     */
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, AppEntity entity);
    }

    public SafetyTestListAdapter(Activity activity, OnItemClickListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public BaseListHolder getViewHolder(View view, int viewType) {
        return new BaseListHolder(view);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_safety_list;
    }

    @Override
    public void bindDatas(BaseListHolder holder, AppEntity data, int section, int position) {
        ((ImageView) holder.getView(R.id.iv_app_icon)).setImageDrawable(AppIconHelper.getAppIcon(mContext, data.getPackname()));
        ((TextView) holder.getView(R.id.tv_app_name)).setText(data.getAppName());
        // The position reported on click is the one captured when the row was bound.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(position, data));
    }
}
