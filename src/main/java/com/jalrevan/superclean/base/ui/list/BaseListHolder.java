/*
 * ViewHolder that finds child views by id and casts them to the type the caller expects.
 */
package com.jalrevan.superclean.base.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseListHolder extends RecyclerView.ViewHolder {

    public BaseListHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        // The cast is unchecked, so a wrong type fails with ClassCastException where the result is
        // used; each call searches the view tree again.
        return (V) itemView.findViewById(id);
    }
}
