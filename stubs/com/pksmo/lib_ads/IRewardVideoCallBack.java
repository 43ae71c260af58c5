// Stand-in for the pksmo ad SDK reward-video callback.
package com.pksmo.lib_ads;

public interface IRewardVideoCallBack {
    void onClick(String id, double ecpm);
    void onClose(String id, double ecpm);
    void onError(String id, String msg);
    void onLoadVideoDone(String id);
    void onPlayCancel(String id, double ecpm);
    void onPlayEnd(String id, double ecpm);
    void onPlayStart(String id, double ecpm);
    void onReward(String id, String extra, double ecpm);
}
