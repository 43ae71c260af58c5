/*
 * Supplies the power-saving home entry. Title, description and button text come from string
 * resources through the context inherited from DefHomeItem. doOpt starts SavePowerActivity, and
 * the entry carries a fixed icon with type code 8. Its description is one fixed string and does
 * not depend on any state.
 */
package com.jalrevan.superclean.model.homeitem;

import android.app.Activity;
import android.content.Intent;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.view.activity.optimization.SavePowerActivity;

public class SaveItem extends DefHomeItem {

    public SaveItem(Activity activity) {
        super(activity);
    }

    @Override
    public void doOpt() {
        context.startActivity(new Intent(context, SavePowerActivity.class));
    }

    @Override
    public String getItemBtnText() {
        return context.getString(R.string.main_power_save_item_button);
    }

    @Override
    public String getItemDescText() {
        return context.getString(R.string.main_power_save_item_title_sub_0);
    }

    @Override
    public String getItemTitlleText() {
        return context.getString(R.string.main_power_save_item_title);
    }

    @Override
    public int getItemIconResId() {
        return R.drawable.icon_main_item_power;
    }

    @Override
    public int getItemType() {
        return 8;
    }
}
