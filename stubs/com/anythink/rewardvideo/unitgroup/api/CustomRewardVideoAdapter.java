package com.anythink.rewardvideo.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.ATBaseAdAdapter;

/** Stand-in for AnyThink's base of a reward-video plug-in. */
public abstract class CustomRewardVideoAdapter extends ATBaseAdAdapter {
    public interface EventListener {
        void onRewardedVideoAdPlayStart();

        void onRewardedVideoAdPlayEnd();

        void onRewardedVideoAdPlayClicked();

        void onRewardedVideoAdPlayFailed(String errorCode, String errorMsg);

        void onRewardedVideoAdClosed();

        void onReward();
    }

    protected EventListener mImpressionListener;

    public abstract boolean isAdReady();

    public abstract void show(Activity activity);
}
