// Stand-in for the pksmo ad SDK interstitial callback.
package com.pksmo.lib_ads;

public interface IInteractionCallBack {
    void OnAdLoaded(String id);
    void OnClick(String id, double ecpm);
    void OnClose(String id, double ecpm);
    void OnNoAd(String id);
    void OnShow(String id, double ecpm);
    void OnShowFailed(String id);
    void OnVideoEnd(String id, double ecpm);
    void OnVideoStart(String id, double ecpm);
}
