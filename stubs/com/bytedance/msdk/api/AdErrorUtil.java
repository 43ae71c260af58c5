package com.bytedance.msdk.api;

/** Stand-in for GroMore's error helper. */
public class AdErrorUtil {
    public static AdError getAdmobError(int code) { return new AdError(code, "Admob error " + code); }
}
