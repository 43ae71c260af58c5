package com.jalrevan.superclean.view.adapter.holder;

import android.content.Context;
import android.view.View;

import com.jalrevan.superclean.model.homeitem.IHomeItem;

/** The title row above the function cards; its text is fixed in the layout. */
public class CleanFunctionHeadViewHolder extends BaseHomeListViewHolder {

    public CleanFunctionHeadViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindItem(IHomeItem homeItem) {
    }

    @Override
    public void onClick(View v) {
    }
}
