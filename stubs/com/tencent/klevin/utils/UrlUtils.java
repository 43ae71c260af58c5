package com.tencent.klevin.utils;

import android.text.TextUtils;

/** Stand-in for the Klevin SDK's URL helper; a download is keyed by its URL's hash. */
public class UrlUtils {
    public static boolean isEmpty(String url) { return TextUtils.isEmpty(url); }
    public static boolean isNotEmpty(String url) { return !TextUtils.isEmpty(url); }
    public static String toKey(String url) { return Integer.toHexString(String.valueOf(url).hashCode()); }
}
