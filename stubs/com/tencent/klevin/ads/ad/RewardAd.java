package com.tencent.klevin.ads.ad;

/** Stand-in for the Klevin SDK's reward ad: its listener type. */
public class RewardAd {
    public interface RewardAdListener {
        void onAdClick();
        void onAdClosed();
        void onAdError(int code, String message);
        void onAdShow();
        void onAdSkip();
        void onVideoComplete();
        void onReward();
    }
}
