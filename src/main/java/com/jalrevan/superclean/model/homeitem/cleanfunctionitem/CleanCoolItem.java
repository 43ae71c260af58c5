/*
 * Supplies the phone-cooling function card. getScanState gives WARN when cooling is needed, WELL
 * when a cooling has been recorded, and otherwise FunctionCleanItem's state. getDesText picks one
 * of three fixed strings from that state, with no formatting. doOpt starts CpuNormalActivity, and
 * both the file type and the warn text are empty.
 */
package com.jalrevan.superclean.model.homeitem.cleanfunctionitem;

import android.app.Activity;
import android.content.Intent;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.view.activity.optimization.CpuNormalActivity;

import org.jetbrains.annotations.NotNull;

public final class CleanCoolItem extends FunctionCleanItem {

    public CleanCoolItem(@NotNull Activity activity) {
        super(activity);
    }

    @NotNull
    @Override
    public String getDesText() {
        String desText;
        switch (this.getScanState()) {
            // NORMAL shares the default branch, so any state other than WARN or WELL shows the
            // sub_0 text.
            case NORMAL:
            default:
                desText = getContext().getString(R.string.main_cool_item_title_sub_0_clean);
                break;
            case WARN:
                desText = getContext().getString(R.string.main_cool_item_title_sub_1_clean);
                break;
            case WELL:
                desText = getContext().getString(R.string.main_cool_item_title_sub_2_clean);
        }
        return desText;
    }

    @Override
    public void doOpt() {
        getContext().startActivity(new Intent(getContext(), CpuNormalActivity.class));
    }

    @NotNull
    @Override
    public String getFileType() {
        return "";
    }

    @Override
    public int getResIconId() {
        return R.drawable.icon_home_shoujijiangwen;
    }

    @NotNull
    @Override
    public String getTitle() {
        return getContext().getString(R.string.main_clean_function_shoujijiangwen);
    }

    @NotNull
    @Override
    public String getWarnText() {
        // The warn text is empty, unlike the boost and virus cards, which return a string
        // resource.
        return "";
    }

    @NotNull
    @Override
    public ScanState getScanState() {
        // isNeedCool is checked first, so a device flagged for cooling shows WARN even when
        // hasCool is also true.
        if (UserData.isNeedCool()) {
            return ScanState.WARN;
        } else if (UserData.hasCool()) {
            return ScanState.WELL;
        }
        return super.getScanState();
    }
}
