// Stand-in for the pksmo ad SDK banner callback.
package com.pksmo.lib_ads;

public interface IBannerCallBack {
    void AutoRefreshed(String id, double ecpm);
    void OnClick(String id, double ecpm);
    void OnClose(String id, String reason, double ecpm);
    void OnShow(String id, double ecpm);
    void OnShowFailed(String id, String msg);
}
