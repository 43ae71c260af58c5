package com.bytedance.msdk.adapter.listener;

/** Stand-in for GroMore's interstitial event listener that the core hands to an adapter. */
public interface ITTAdapterInterstitialListener {
    void onInterstitialShow();

    void onInterstitialAdClick();

    void onInterstitialClosed();

    void onAdLeftApplication();
}
