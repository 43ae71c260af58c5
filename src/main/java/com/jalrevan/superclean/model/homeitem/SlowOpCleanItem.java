/*
 * Supplies the lag-optimisation home entry, whose description follows a state read from UserData
 * on each call. getOptState maps the isNeedLowLagClean flag to WARN or NORMAL, and getItemDescText
 * switches on that state. doOpt opens LagSlowActivity, and the remaining getters return fixed
 * resources and type code 11.
 */
package com.jalrevan.superclean.model.homeitem;

import android.app.Activity;
import android.content.Intent;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.view.activity.optimization.LagSlowActivity;

import kotlin.random.Random;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

public final class SlowOpCleanItem extends DefHomeItem {

    public SlowOpCleanItem(@NotNull Activity activity) {
        super(activity);
    }

    @Override
    public void doOpt() {
        context.startActivity(new Intent(context, LagSlowActivity.class));
    }

    @NotNull
    @Override
    public String getItemBtnText() {
        return context.getString(R.string.main_clean_op_btn);
    }

    @NotNull
    @Override
    public String getItemDescText() {
        String desc;
        // Only WARN fills a format argument. NORMAL, and any other state, falls through to the
        // normal text, which is returned unformatted.
        switch (getOptState()) {
            case WARN:
                // The warn string is used as a format pattern. A new number is drawn on each call,
                // so two calls in a row can show different figures, for example 17 and then 24.
                desc = context.getString(R.string.main_clean_slow_op_des_warn);
                // random value in [10, 30)
                return String.format(desc, RangesKt.random(RangesKt.until(10, 30), Random.Default));
            case NORMAL:
            default:
                desc = context.getString(R.string.main_clean_slow_op_des_normal);
        }
        return desc;
    }

    @NotNull
    @Override
    public String getItemTitlleText() {
        return context.getString(R.string.main_clean_slow_op);
    }

    @Override
    public int getItemIconResId() {
        return R.drawable.icon_home_kamanyouhua;
    }

    @Override
    public int getItemType() {
        return 11;
    }

    @NotNull
    @Override
    public OptState getOptState() {
        // The flag is read afresh on every call, so the description switches as soon as UserData
        // changes.
        return UserData.isNeedLowLagClean() ? OptState.WARN : OptState.NORMAL;
    }
}
