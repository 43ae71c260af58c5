/*
 * Supplies the phone-boost function card, which picks its description from a three-way scan state.
 * getScanState checks UserData in order: boost needed gives WARN, otherwise a non-empty stored
 * boost figure gives WELL, otherwise the state comes from FunctionCleanItem. getDesText switches
 * on that result and formats either a random number or the stored figure into the chosen string.
 * doOpt starts BoostActivity, and the file type is empty.
 */
package com.jalrevan.superclean.model.homeitem.cleanfunctionitem;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.view.activity.optimization.BoostActivity;

import kotlin.random.Random;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

public final class CleanBoostItem extends FunctionCleanItem {

    public CleanBoostItem(@NotNull Activity activity) {
        super(activity);
    }

    @NotNull
    @Override
    public String getDesText() {
        String desText;
        switch (this.getScanState()) {
            case NORMAL:
                desText = getContext().getString(R.string.process_sub_clean);
                break;
            case WARN:
                // The drawn number is passed as text rather than as an int, so 42 becomes "42"
                // before formatting.
                desText = getContext().getString(R.string.main_clean_function_shoujijiasu_warn_des);
                // random value in [30, 50)
                desText = String.format(desText,
                        RangesKt.random(RangesKt.until(30, 50), Random.Default) + "");
                break;
            case WELL:
                desText = getContext().getString(R.string.new_process_clean_sub);
                // A percent sign is appended to the stored figure, so a stored "35" is formatted
                // in as "35%".
                desText = String.format(desText, UserData.getBoostNumb() + "%");
                break;
            default:
                // Any ScanState value not handled above falls back to the title string.
                desText = getContext().getString(R.string.main_clean_function_shoujijiasu);
        }
        return desText;
    }

    @Override
    public void doOpt() {
        getContext().startActivity(new Intent(getContext(), BoostActivity.class));
    }

    @NotNull
    @Override
    public String getFileType() {
        return "";
    }

    @Override
    public int getResIconId() {
        return R.drawable.icon_home_shoujijiasu;
    }

    @NotNull
    @Override
    public String getTitle() {
        return getContext().getString(R.string.main_clean_function_shoujijiasu);
    }

    @NotNull
    @Override
    public String getWarnText() {
        return getContext().getString(R.string.main_clean_function_shoujijiasu_warn);
    }

    @NotNull
    @Override
    public ScanState getScanState() {
        // WARN takes priority over WELL, so when a boost is needed the stored figure is ignored
        // even if one is present.
        if (UserData.isNeedBoost()) {
            return ScanState.WARN;
        } else if (!TextUtils.isEmpty(UserData.getBoostNumb())) {
            return ScanState.WELL;
        }
        // With neither condition met, the state is left to FunctionCleanItem.
        return super.getScanState();
    }
}
