/*
 * A shared base for the home list's view holders: it keeps the Context it is given, and each
 * subclass fills its views from an IHomeItem in bindItem.
 */
package com.jalrevan.superclean.view.adapter.holder;

import android.content.Context;
import android.view.View;

import com.jalrevan.superclean.base.ui.list.BaseListHolder;
import com.jalrevan.superclean.model.homeitem.IHomeItem;

public abstract class BaseHomeListViewHolder extends BaseListHolder implements View.OnClickListener {

    public Context context;

    public BaseHomeListViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    /**
     * The adapter calls this on every bind. A recycled holder may receive a different item, so
     * implementations must reset any state they set before.
     */
    public abstract void bindItem(IHomeItem homeItem);

}
