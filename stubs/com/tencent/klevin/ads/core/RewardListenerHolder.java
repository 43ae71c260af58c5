package com.tencent.klevin.ads.core;

import com.tencent.klevin.ads.ad.RewardAd;

/** Stand-in for the Klevin SDK's holder of the host's listener for RewardAdActivity. */
public class RewardListenerHolder {
    private static RewardAd.RewardAdListener listener;

    public static void setListener(RewardAd.RewardAdListener l) { listener = l; }
    public static RewardAd.RewardAdListener getListener() { return listener; }
    public static void clearListener() { listener = null; }
}
