/*
 * Looks up an app's icon by package name through PackageManager.
 */
package app.core.lib.ui.common.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class AppIconHelper {

    /** The installed app's icon, or the default app icon. */
    public static Drawable getAppIcon(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed gets the system's generic activity icon instead of
            // an exception.
            return pm.getDefaultActivityIcon();
        }
    }
}
