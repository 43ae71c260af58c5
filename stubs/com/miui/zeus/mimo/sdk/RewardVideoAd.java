package com.miui.zeus.mimo.sdk;

import android.app.Activity;

/** Stand-in for the Mimo SDK's reward video: answers "no ad". */
public class RewardVideoAd {
    public interface RewardVideoLoadListener {
        void onAdLoadSuccess();
        void onAdRequestSuccess();
        void onAdLoadFailed(int code, String message);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();
        void onVideoComplete();
        void onPicAdEnd();
        void onAdDismissed();
        void onAdClick();
        void onVideoStart();
        void onVideoPause();
        void onReward();
        void onAdFailed(String message);
    }

    /**
     * Fails before returning; onAdRequestSuccess never fires. Mimo answers after a network
     * request.
     */
    public void loadAd(String unitId, RewardVideoLoadListener listener) { listener.onAdLoadFailed(-1, "no ad"); }
    public void showAd(Activity activity, RewardVideoInteractionListener listener) { listener.onAdFailed("no ad"); }
    public void recycle() { }
}
