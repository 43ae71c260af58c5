package com.tencent.klevin.ads.core;

import com.tencent.klevin.ads.ad.SplashAd;

/** Stand-in for the Klevin SDK's splash manager: holds the host's listener for SplashAdActivity. */
public class SplashAdManager {
    private static SplashAd.SplashAdListener listener;

    public static void setListener(SplashAd.SplashAdListener l) { listener = l; }
    public static SplashAd.SplashAdListener getListener() { return listener; }
    public static void clearListener() { listener = null; }
}
