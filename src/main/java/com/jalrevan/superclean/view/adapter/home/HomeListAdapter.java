/*
 * Drives the home screen list. Each item's getItemType value picks both the layout, in
 * getLayoutId, and the holder class, in getViewHolder. bindDatas then passes the item to that
 * holder's bindItem. The two switches must agree for each type. For example, type 100 inflates
 * item_main_ad and is bound by a NativeAdHolder.
 */
package com.jalrevan.superclean.view.adapter.home;

import android.content.Context;
import android.view.View;

import com.jalrevan.superclean.base.ui.list.BaseListAdapter;
import com.jalrevan.superclean.base.ui.list.BaseListHolder;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.homeitem.IHomeItem;
import com.jalrevan.superclean.view.adapter.holder.BaseHomeListViewHolder;
import com.jalrevan.superclean.view.adapter.holder.CleanFunctionHeadViewHolder;
import com.jalrevan.superclean.view.adapter.holder.CleanFunctionViewHolder;
import com.jalrevan.superclean.view.adapter.holder.DefItemViewHolder;
import com.jalrevan.superclean.view.adapter.holder.FootViewHolder;
import com.jalrevan.superclean.view.adapter.holder.NativeAdHolder;

public class HomeListAdapter extends BaseListAdapter<IHomeItem> {

    private View wifiSpeedUpView;
    private View powerSaveView;
    private View coolItemView;
    public HomeListAdapter(Context context) {
        super(context);
    }

    public View getCoolItemView() {
        return coolItemView;
    }

    /**
     * Returns 0 when the position is past the list, the list is null or the item is null. Type 0
     * maps to the header layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (getList() != null && getList().size() > position) {
            IHomeItem homeItem = getList().get(position);
            if (homeItem != null) {
                return homeItem.getItemType();
            }
        }

        return 0;
    }

    public View getPowerSaveView() {
        return powerSaveView;
    }

    @Override
    public BaseListHolder getViewHolder(View view, int viewType) {
        // Types 1–8 and 10 are listed to get DefItemViewHolder. Every type not matched, such as 0
        // or 9, also falls through to DefItemViewHolder after the switch.
        switch (viewType) {
            case 96:
                return new CleanFunctionHeadViewHolder(mContext, view);
            case 95:
                return new CleanFunctionViewHolder(mContext, view);
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
                return new DefItemViewHolder(mContext, view);
            case 100:
                return new NativeAdHolder(mContext, view);
            case 99:
                return new FootViewHolder(mContext, view);
        }
        return new DefItemViewHolder(mContext, view);
    }

    public View getWifiSpeedUpView() {
        return wifiSpeedUpView;
    }

    @Override
    public void bindDatas(BaseListHolder baseListHolder, IHomeItem data, int section, int position) {
        // Only BaseHomeListViewHolder subclasses receive the item. The section and position
        // arguments are not used.
        if (baseListHolder instanceof BaseHomeListViewHolder) {
            ((BaseHomeListViewHolder) baseListHolder).bindItem(data);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // Any type not listed gets layout_main_list_item, the row layout that DefItemViewHolder
        // looks up its views in.
        switch (viewType) {
            case 0:
                return R.layout.layout_main_list_header;
            case 96:
                return R.layout.layout_main_clean_function_head_item;
            case 95:
                return R.layout.layout_main_clean_function_item;
            case 99:
                return R.layout.layout_main_list_foot;
            case 100:
                return R.layout.item_main_ad;
            default:
                return R.layout.layout_main_list_item;
        }
    }
}
