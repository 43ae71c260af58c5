/*
 * Binds safety-check groups to item_safety_test rows, showing each group's title and app count. A
 * tap on a row passes its position and entity to the listener given at construction.
 */
package com.jalrevan.superclean.view.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalrevan.superclean.base.ui.list.BaseListAdapter;
import com.jalrevan.superclean.base.ui.list.BaseListHolder;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.SafetyTestEntity;

/**
 * Rows of the safety-check result: one permission group with the number of its apps.
 */
public class SafetyTestAdapter extends BaseListAdapter<SafetyTestEntity> {
    /**
     * The listener must be non-null, because every bound row's click calls it without a check.
     */
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, SafetyTestEntity entity);
    }

    public SafetyTestAdapter(Activity activity, OnItemClickListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public BaseListHolder getViewHolder(View view, int viewType) {
        return new BaseListHolder(view);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_safety_test;
    }

    @Override
    public void bindDatas(BaseListHolder holder, SafetyTestEntity data, int section, int position) {
        ((TextView) holder.getView(R.id.tv_safety_title)).setText(data.getTitle());
        ((TextView) holder.getView(R.id.tv_safety_count)).setText(data.getApps().size() + "个应用");
        // The lambda captures the position at bind time, and that is the value reported on click.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(position, data));
    }
}
