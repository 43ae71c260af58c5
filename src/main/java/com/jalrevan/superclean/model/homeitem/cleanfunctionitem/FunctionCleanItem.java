package com.jalrevan.superclean.model.homeitem.cleanfunctionitem;

import android.app.Activity;

/** A function card of the home page. */
public abstract class FunctionCleanItem {
    private final Activity context;

    public FunctionCleanItem(Activity activity) {
        this.context = activity;
    }

    public Activity getContext() {
        return context;
    }

    public ScanState getScanState() {
        return ScanState.NORMAL;
    }

    public abstract String getDesText();

    public abstract void doOpt();

    public abstract String getFileType();

    public abstract int getResIconId();

    public abstract String getTitle();

    public abstract String getWarnText();
}
