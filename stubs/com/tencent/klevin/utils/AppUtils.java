package com.tencent.klevin.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for the Klevin SDK's app helper. */
public class AppUtils {
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
