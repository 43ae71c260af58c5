package com.miui.zeus.mimo.sdk;

import android.app.Activity;

/** Stand-in for the Mimo SDK's interstitial: answers "no ad". */
public class InterstitialAd {
    public interface InterstitialAdLoadListener {
        void onAdLoadSuccess();
        void onAdLoadFailed(int code, String message);
    }

    public interface InterstitialAdInteractionListener {
        void onAdShow();
        void onVideoStart();
        void onVideoEnd();
        void onVideoPause();
        void onVideoResume();
        void onAdClosed();
        void onRenderFail(int code, String message);
        void onAdClick();
    }

    /**
     * Fails before returning; Mimo's interstitial answers only after a network request.
     */
    public void loadAd(String unitId, InterstitialAdLoadListener listener) { listener.onAdLoadFailed(-1, "no ad"); }
    public void show(Activity activity, InterstitialAdInteractionListener listener) { listener.onRenderFail(-1, "no ad"); }
    public void destroy() { }
}
