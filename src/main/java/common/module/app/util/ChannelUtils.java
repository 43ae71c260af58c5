package common.module.app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * App and channel settings. Channel and Umeng key come from the manifest
 * meta-data "UMENG_CHANNEL" and "UMENG_APPKEY"; empty when not set.
 */
public class ChannelUtils {

    public static String getChannel(Context context) {
        return getMetaData(context, "UMENG_CHANNEL");
    }

    public static String getAppKey(Context context) {
        return getMetaData(context, "UMENG_APPKEY");
    }

    /** The privacy dialog must be agreed to before the SDKs start. */
    public static boolean isAgreementRequired(Context context) {
        return true;
    }

    public static boolean isScreenCaptureAllowed(Context context) {
        return true;
    }

    /** Store channels end with "store", like their default config "config/<pkg>-store.dat". */
    public static boolean isStoreChannel(Context context) {
        return getChannel(context).endsWith("store");
    }

    /** Store channels keep the ad-led pages off. */
    public static boolean isRestricted(Context context) {
        return isStoreChannel(context);
    }

    private static String getMetaData(Context context, String key) {
        try {
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = data == null ? null : data.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
