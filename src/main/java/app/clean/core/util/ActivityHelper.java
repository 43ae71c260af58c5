package app.clean.core.util;

import android.app.Activity;
import android.view.View;

/** Holds the result screen in use (its root view and function id) until release(). */
public class ActivityHelper {
    public static final ActivityHelper helper = new ActivityHelper();
    private View rootView;
    private Activity activity;
    private int functionId = -1;

    public void init(View rootView, Activity activity, int functionId) {
        this.rootView = rootView;
        this.activity = activity;
        this.functionId = functionId;
    }

    /** No purchase exists in the app, so no user is VIP. */
    public boolean isVip() {
        return false;
    }

    public void release() {
        rootView = null;
        activity = null;
        functionId = -1;
    }
}
