/*
 * Reads and writes the app's flags and per-tool timestamps in one private SharedPreferences file
 * named "user_data". Each tool has a save method that stores a time passed in by the caller. Some
 * tools also have a check that compares the stored time with System.currentTimeMillis() against an
 * interval, so callers must pass times from that same clock. Methods taking a Context open the
 * file through its application context, and the others go through App.getApp(); both reach the
 * same file. Writes use apply(), so a read right after a write sees the new value even while the
 * disk write is still pending.
 */
package com.jalrevan.superclean.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrevan.superclean.App;

/**
 * The user's flags and the times of the last runs of each tool, kept in SharedPreferences.
 * A tool "needs" a run again when its last run is older than its interval.
 */
public class UserData {
    /**
     * All intervals are in milliseconds: BOOST_INTERVAL is 180,000, COOL_INTERVAL is 300,000,
     * CLEAN_INTERVAL is 600,000 and DAY is 86,400,000.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long BOOST_INTERVAL = 3 * MINUTE;
    private static final long COOL_INTERVAL = 5 * MINUTE;
    private static final long CLEAN_INTERVAL = 10 * MINUTE;
    private static final long DAY = 24 * 60 * MINUTE;

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences("user_data", Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        return sp(App.getApp());
    }

    /**
     * A missing key reads as 0, so a tool that has never run is always due. The test is strictly
     * greater: a boost saved 2 minutes ago gives 120,000, which is not above 180,000, so
     * isNeedBoost returns false.
     */
    private static boolean olderThan(String key, long interval) {
        return System.currentTimeMillis() - sp().getLong(key, 0) > interval;
    }

    private static void putTime(String key, long time) {
        sp().edit().putLong(key, time).apply();
    }

    public static boolean getIsAgree(Context context) {
        return sp(context).getBoolean("is_agree", false);
    }

    public static void setIsAgree(Context context, boolean agree) {
        sp(context).edit().putBoolean("is_agree", agree).apply();
    }

    public static boolean isPermissionCompleted(Context context) {
        return sp(context).getBoolean("permission_completed", false);
    }

    public static void setPermissionCompleted(Context context, boolean completed) {
        sp(context).edit().putBoolean("permission_completed", completed).apply();
    }

    public static boolean hasIconHided() {
        return sp().getBoolean("icon_hided", false);
    }

    public static void saveIconHided() {
        sp().edit().putBoolean("icon_hided", true).apply();
    }

    /** The one "guide finished" flag, read under two names. */
    public static boolean hasFinishGuide() {
        return sp().getBoolean("finish_guide", false);
    }

    public static boolean hasFinishNewGuide() {
        return hasFinishGuide();
    }

    public static void saveFinishGuide() {
        sp().edit().putBoolean("finish_guide", true).apply();
    }

    public static boolean isNeedBoost() {
        return olderThan("last_boost", BOOST_INTERVAL);
    }

    public static void saveLaseBoostTime(long time) {
        putTime("last_boost", time);
    }

    /**
     * Returns the empty string until setBoostNumb has stored a value.
     */
    public static String getBoostNumb() {
        return sp().getString("boost_numb", "");
    }

    public static void setBoostNumb(String numb) {
        sp().edit().putString("boost_numb", numb).apply();
    }

    public static boolean isNeedCool() {
        return olderThan("last_cool", COOL_INTERVAL);
    }

    public static void saveLaseCoolTime(long time) {
        putTime("last_cool", time);
    }

    public static boolean hasCool() {
        return sp().getBoolean("has_cool", false);
    }

    public static void setCool(boolean cool) {
        sp().edit().putBoolean("has_cool", cool).apply();
    }

    public static boolean isNeedAntiVirus() {
        return olderThan("last_anti_virus", DAY);
    }

    public static void saveLaseAntiVirus(long time) {
        putTime("last_anti_virus", time);
    }

    public static boolean isNeedLowLagClean() {
        return olderThan("last_low_lag", CLEAN_INTERVAL);
    }

    public static void saveLaseLowLagClean(long time) {
        putTime("last_low_lag", time);
    }

    public static void saveLaseWxClean(long time) {
        putTime("last_wx_clean", time);
    }

    public static void saveLaseQQClean(long time) {
        putTime("last_qq_clean", time);
    }

    public static void saveLaseDeepClean(long time) {
        putTime("last_deep_clean", time);
    }

    public static void saveLastSafeTestTime(long time) {
        putTime("last_safe_test", time);
    }

    /** Ad gate of the app manager: locked again once a day after an ad was shown. */
    public static boolean isLockAppManager() {
        // Returns true when no time was ever saved or the saved time is more than a day old. For
        // example, a time saved 25 hours ago gives true.
        return olderThan("last_app_manager", DAY);
    }

    public static void saveLastAppManagerTime(long time) {
        putTime("last_app_manager", time);
    }

    public static boolean isLockPhotoRegain() {
        return olderThan("last_photo_regain", DAY);
    }

    public static void saveLastPhotoRegainTime(long time) {
        putTime("last_photo_regain", time);
    }

    /**
     * A scan is due when the cache_scan flag is false, whatever the time. With the flag true and
     * the last scan 4 minutes old, the result is false; at 11 minutes it is true.
     */
    public static boolean isNeedCacheScan(Context context) {
        return !sp(context).getBoolean("cache_scan", false)
                || System.currentTimeMillis() - sp(context).getLong("last_cache_scan", 0) > CLEAN_INTERVAL;
    }

    public static void setCacheScan(boolean scanned) {
        sp().edit().putBoolean("cache_scan", scanned).apply();
    }

    public static void saveLaseCacheScanTime(Context context, long time) {
        sp(context).edit().putLong("last_cache_scan", time).apply();
    }

    public static boolean isNeedRubbishClean(Context context) {
        // Unlike the cache scan, no flag is involved; only the saved time counts, and 0 when never
        // saved.
        return System.currentTimeMillis() - sp(context).getLong("last_rubbish_clean", 0) > CLEAN_INTERVAL;
    }

    public static void saveRubbishClean(Context context, long time) {
        sp(context).edit().putLong("last_rubbish_clean", time).apply();
    }

    public static long getCleanCacheSize() {
        return sp().getLong("clean_cache_size", 0);
    }

    public static void saveCleanCacheSize(long size) {
        sp().edit().putLong("clean_cache_size", size).apply();
    }

    public static void saveCleanCacheSizeStr(String size) {
        sp().edit().putString("clean_cache_size_str", size).apply();
    }

    public static int getLastScan(Context context) {
        // Returns -1 when no scan number has been stored.
        return sp(context).getInt("last_scan", -1);
    }

    public static void setLastScan(Context context, int scanNum) {
        sp(context).edit().putInt("last_scan", scanNum).apply();
    }

    public static String getAppItemInfo(Context context) {
        // Holds the JSON text exactly as stored and returns "" when nothing was saved, so any
        // parser of it must accept an empty string.
        return sp(context).getString("app_item_info", "");
    }

    public static void setAppItemInfo(Context context, String json) {
        sp(context).edit().putString("app_item_info", json).apply();
    }

    public static String getAppScanList(Context context) {
        return sp(context).getString("app_scan_list", "");
    }

    public static void setAppScanList(Context context, String json) {
        sp(context).edit().putString("app_scan_list", json).apply();
    }
}
