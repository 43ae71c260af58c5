/*
 * Converts dp and sp values to pixels using display metrics cached by init.
 */
package app.core.lib.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** dp and sp to pixels; init(Context) first. */
public class DisplayUtils {
    /**
     * Null until init runs, so calling a conversion first throws NullPointerException.
     */
    private static DisplayMetrics metrics;

    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static float dp2px(float dp) {
        return dp * metrics.density;
    }

    public static float sp2px(float sp) {
        // scaledDensity includes the user's font size setting, so sp values grow with it.
        return sp * metrics.scaledDensity;
    }
}
