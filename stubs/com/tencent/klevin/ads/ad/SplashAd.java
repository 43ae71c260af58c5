package com.tencent.klevin.ads.ad;

/** Stand-in for the Klevin SDK's splash ad: its listener type. */
public class SplashAd {
    public interface SplashAdListener {
        void onAdClick();
        void onAdClosed();
        void onAdError(int code, String message);
        void onAdShow();
        void onAdSkip();
    }
}
