package com.jalrevan.superclean.model.popup;

import android.app.Activity;

/**
 * Keeps the icon-hide time of the cloud config. The deputy desktop icon belongs to the popup
 * service, which is not part of this build: with no cloud config there is none to show.
 */
public class PopupManager {
    private static final PopupManager instance = new PopupManager();
    private int iconHideTimeMin = -1;

    public static PopupManager getInstance() {
        return instance;
    }

    public void setIconHideTimeMin(int minutes) {
        iconHideTimeMin = minutes;
    }

    public void showDeputyDeskIcon(Activity activity) {
    }
}
