/*
 * Answers whether a named package is installed by asking the package manager for its info, with
 * NameNotFoundException read as absent. One shared instance serves both fixed checks.
 */
package app.clean.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInstallChecker {
    public static final AppInstallChecker INSTANCE = new AppInstallChecker();

    private AppInstallChecker() {
    }

    public boolean isWxInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public boolean isQqInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    private boolean isInstalled(Context context, String packageName) {
        try {
            // From Android 11, a package hidden from this app by package visibility rules also
            // throws and reads as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
