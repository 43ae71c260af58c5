/*
 * Adjusts an activity window's status bar: its colour, light or dark icons, and transparency with
 * content drawn behind it. It also pads a view's top by the bar's height.
 */
package app.clean.core.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // A translucent-status flag overrides the colour set below, and the bar background takes
        // that colour only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** light: a light status bar with dark icons (Android 6+). */
    public static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes; the other system UI flags on the decor view are
        // kept.
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** A transparent status bar; with fullScreen the content is laid out behind it. */
    public static void setTransparent(Activity activity, boolean fullScreen) {
        setStatusBarColor(activity, Color.TRANSPARENT);
        if (fullScreen) {
            View decor = activity.getWindow().getDecorView();
            // LAYOUT_FULLSCREEN lays the content under the bar, and LAYOUT_STABLE keeps the insets
            // steady when bars show or hide.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform's own dimension by name, and the height is 0 when that dimension is
        // not found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Moves the view's content below the status bar. */
    public static void setTopPadding(Context context, View view) {
        // Adds to the current top padding, so each call adds the bar height again, e.g. 16px
        // padding and a 72px bar give 88px.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context), view.getPaddingRight(), view.getPaddingBottom());
    }
}
