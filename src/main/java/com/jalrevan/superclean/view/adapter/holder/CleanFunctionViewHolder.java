/*
 * Binds a FunctionCleanItem from the home list to a card and forwards taps to it. bindItem keeps
 * the item so onClick can call its doOpt. A bind with any other IHomeItem type is ignored and
 * leaves the earlier item and views in place.
 */
package com.jalrevan.superclean.view.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.homeitem.IHomeItem;
import com.jalrevan.superclean.model.homeitem.cleanfunctionitem.FunctionCleanItem;
import com.jalrevan.superclean.model.homeitem.cleanfunctionitem.ScanState;

/** A function card: icon, title, state text and, in the WARN state, the warn label; a tap runs doOpt. */
public class CleanFunctionViewHolder extends BaseHomeListViewHolder {
    private final ImageView iconIv;
    private final TextView titleTv;
    private final TextView desTv;
    private final TextView warnTv;
    /**
     * Stays null until the first FunctionCleanItem is bound, and a click before that does nothing.
     */
    private FunctionCleanItem item;

    public CleanFunctionViewHolder(Context context, View itemView) {
        super(context, itemView);
        iconIv = getView(R.id.iv_function_icon);
        titleTv = getView(R.id.tv_function_title);
        desTv = getView(R.id.tv_function_des);
        warnTv = getView(R.id.tv_function_warn);
        // The holder registers itself as the click listener once, at construction, so rebinding
        // only swaps the item.
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindItem(IHomeItem homeItem) {
        if (homeItem instanceof FunctionCleanItem) {
            item = (FunctionCleanItem) homeItem;
            boolean warn = item.getScanState() == ScanState.WARN;
            iconIv.setImageResource(item.getResIconId());
            titleTv.setText(item.getTitle());
            desTv.setText(item.getDesText());
            // The WARN state colours the state text c_ff3621; every other state uses c_999999.
            desTv.setTextColor(ResourcesCompat.getColor(context.getResources(), warn ? R.color.c_ff3621 : R.color.c_999999, null));
            warnTv.setText(item.getWarnText());
            // The warn label shows only when the state is WARN and the warn text is non-empty, so
            // getWarnText must not return null.
            warnTv.setVisibility(warn && item.getWarnText().length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (item != null) {
            item.doOpt();
        }
    }
}
