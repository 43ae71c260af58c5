/*
 * Base RecyclerView adapter that owns the item list and leaves layout choice, holder creation and
 * binding to subclasses.
 */
package com.jalrevan.superclean.base.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflates getLayoutId(viewType) for each row, wraps it in getViewHolder and hands the row's item
 * to bindDatas.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListHolder> {
    protected Context mContext;
    /**
     * notifySetItems copies items into this list, so later changes to the caller's list do not
     * reach the rows.
     */
    private final List<T> list = new ArrayList<>();

    public BaseListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Returns the live list; changes made through it show only after a notify call.
     */
    public List<T> getList() {
        return list;
    }

    /** Replaces the rows with the given items (none for null). */
    public void notifySetItems(List<T> items) {
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        // Full refresh: every row is rebound, and no item animations run.
        notifyDataSetChanged();
    }

    public abstract BaseListHolder getViewHolder(View view, int viewType);

    public abstract void bindDatas(BaseListHolder holder, T data, int section, int position);

    /**
     * Called per view type when a holder is created; a subclass using several types must also
     * override getItemViewType.
     */
    public abstract int getLayoutId(int viewType);

    @NonNull
    @Override
    public BaseListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; parent is passed so the
        // layout params apply.
        return getViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseListHolder holder, int position) {
        // section is always 0 in this adapter.
        bindDatas(holder, list.get(position), 0, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
