/*
 * Supplies one home-screen entry that opens the safety test screen. The constructor hands the
 * activity to DefHomeItem, and every getter uses the inherited context field to resolve the title,
 * description and button strings. doOpt launches SafetyTestActivity from that same context, and
 * the entry reports a fixed icon and type code 12.
 */
package com.jalrevan.superclean.model.homeitem;

import android.app.Activity;
import android.content.Intent;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.view.activity.optimization.SafetyTestActivity;

import org.jetbrains.annotations.NotNull;

public final class SafeCleanItem extends DefHomeItem {

    public SafeCleanItem(@NotNull Activity activity) {
        super(activity);
    }

    @Override
    public void doOpt() {
        context.startActivity(new Intent(context, SafetyTestActivity.class));
    }

    @NotNull
    @Override
    public String getItemBtnText() {
        return context.getString(R.string.main_clean_detection_btn);
    }

    @NotNull
    @Override
    public String getItemDescText() {
        return context.getString(R.string.main_clean_safe_des);
    }

    @NotNull
    @Override
    public String getItemTitlleText() {
        return context.getString(R.string.main_clean_safe);
    }

    @Override
    public int getItemIconResId() {
        return R.drawable.icon_home_anquanjiance;
    }

    @Override
    public int getItemType() {
        // Fixed type code 12. The other home items here use 8 and 11, so each entry kind has its
        // own code.
        return 12;
    }
}
