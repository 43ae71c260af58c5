/*
 * Supplies the antivirus function card. getScanState returns WARN when UserData reports that a
 * virus scan is needed and NORMAL otherwise, so WELL never arises. getDesText picks the warn or
 * normal description from that result. doOpt opens VirusScanActivity, the warn label comes from a
 * string resource, and the file type is empty.
 */
package com.jalrevan.superclean.model.homeitem.cleanfunctionitem;

import android.app.Activity;
import android.content.Intent;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.view.activity.optimization.VirusScanActivity;

import org.jetbrains.annotations.NotNull;

public final class CleanVirusItem extends FunctionCleanItem {

    public CleanVirusItem(@NotNull Activity activity) {
        super(activity);
    }

    @NotNull
    @Override
    public String getDesText() {
        String desText;
        switch (this.getScanState()) {
            case NORMAL:
            default:
                desText = getContext().getString(R.string.main_clean_function_shoujishadu_normal_des);
                break;
            // Only WARN has its own text; NORMAL and any other value share the default branch.
            case WARN:
                desText = getContext().getString(R.string.main_clean_function_shoujishadu_warn_des);
                break;
        }
        return desText;
    }

    @Override
    public void doOpt() {
        getContext().startActivity(new Intent(getContext(), VirusScanActivity.class));
    }

    @NotNull
    @Override
    public String getFileType() {
        return "";
    }

    @Override
    public int getResIconId() {
        return R.drawable.icon_home_shoujishadu;
    }

    @NotNull
    @Override
    public String getTitle() {
        return getContext().getString(R.string.main_clean_function_shoujishadu);
    }

    @NotNull
    @Override
    public ScanState getScanState() {
        if (UserData.isNeedAntiVirus()) {
            return ScanState.WARN;
        }
        // Returns NORMAL directly instead of calling super.getScanState(), unlike the boost and
        // cool cards, so the base-class state is never consulted here.
        return ScanState.NORMAL;
    }

    @NotNull
    @Override
    public String getWarnText() {
        return getContext().getString(R.string.main_clean_function_shoujishadu_warn);
    }
}
