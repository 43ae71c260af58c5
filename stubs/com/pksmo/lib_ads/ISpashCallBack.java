// Stand-in for the pksmo ad SDK splash callback.
package com.pksmo.lib_ads;

public interface ISpashCallBack {
    void onSplashAdClick(double ecpm);
    void onSplashAdDismiss(double ecpm);
    void onSplashAdLoaded();
    void onSplashAdShow(double ecpm);
    void onSplashAdTick(long millis);
    void onSplashNoAdError(String msg);
}
