/*
 * Supplies the short-video cleaning function card. Its description is one fixed string whatever
 * the state, and doOpt opens ShortVideoCleanActivity. It is the only card in this group with a
 * non-empty file type, "video", and it does not override getScanState.
 */
package com.jalrevan.superclean.model.homeitem.cleanfunctionitem;

import android.app.Activity;
import android.content.Intent;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.view.activity.optimization.ShortVideoCleanActivity;

import org.jetbrains.annotations.NotNull;

public final class CleanShortVideoItem extends FunctionCleanItem {
    public CleanShortVideoItem(@NotNull Activity activity) {
        super(activity);
    }

    @NotNull
    @Override
    public String getDesText() {
        return getContext().getString(R.string.main_clean_function_duanshipin_normal_des);
    }

    @Override
    public void doOpt() {
        getContext().startActivity(new Intent(getContext(), ShortVideoCleanActivity.class));
    }

    @NotNull
    @Override
    public String getFileType() {
        return "video";
    }

    @Override
    public int getResIconId() {
        return R.drawable.icon_home_shipinqingli;
    }

    @NotNull
    @Override
    public String getTitle() {
        return getContext().getString(R.string.main_clean_function_duanshipin);
    }

    @NotNull
    @Override
    public String getWarnText() {
        // The warn text is empty, like the cool card's.
        return "";
    }
}
