/*
 * Base class of the home function cards. Every card reports item type 95, so the home list gives
 * all of them one row kind, and each card keeps the Activity it was built with. A card starts in
 * scan state NORMAL. Subclasses supply the texts, icon and file type, and doOpt runs when the card
 * is used.
 */
package com.jalrevan.superclean.model.homeitem.cleanfunctionitem;

import android.app.Activity;

import com.jalrevan.superclean.model.homeitem.IHomeItem;

/** A function card of the home page (type 95 on the home list). */
public abstract class FunctionCleanItem implements IHomeItem {
    private final Activity context;

    public FunctionCleanItem(Activity activity) {
        this.context = activity;
    }

    public Activity getContext() {
        return context;
    }

    @Override
    public int getItemType() {
        return 95;
    }

    public ScanState getScanState() {
        // Default for cards without a scan result; subclasses override this to show WARN or WELL.
        return ScanState.NORMAL;
    }

    public abstract String getDesText();

    public abstract void doOpt();

    public abstract String getFileType();

    public abstract int getResIconId();

    public abstract String getTitle();

    public abstract String getWarnText();
}
