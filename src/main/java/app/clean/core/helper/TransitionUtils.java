package app.clean.core.helper;

import android.os.Build;
import android.view.Window;

/** Shared-element transitions (Android 5+). */
public class TransitionUtils {

    public static boolean isTransitionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** How long to wait after the shared elements: the window's fade with a transition, else none. */
    public static long getSharedElementDelay(Window window, boolean withTransition) {
        return withTransition ? window.getTransitionBackgroundFadeDuration() : 0;
    }
}
