package com.jalrevan.superclean.model.homeitem;

import android.app.Activity;

/** A default home row: icon, title, description and a button that runs doOpt. */
public abstract class DefHomeItem implements IHomeItem {
    protected final Activity context;

    public DefHomeItem(Activity activity) {
        this.context = activity;
    }

    public abstract void doOpt();

    public abstract String getItemBtnText();

    public abstract String getItemDescText();

    public abstract String getItemTitlleText();

    public abstract int getItemIconResId();

    public OptState getOptState() {
        return OptState.NORMAL;
    }

    public boolean isLock() {
        return false;
    }
}
