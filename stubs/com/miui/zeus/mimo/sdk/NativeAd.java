package com.miui.zeus.mimo.sdk;

import android.view.View;

/** Stand-in for the Mimo SDK's self-rendered ad: answers "no ad". */
public class NativeAd {
    public interface NativeAdLoadListener {
        void onAdLoadFailed(int code, String message);
        void onAdLoadSuccess(NativeAdData data);
    }

    public interface NativeAdInteractionListener {
        void onAdShow();
        void onAdClick();
    }

    /**
     * Fails before returning; Mimo answers after a network request.
     */
    public void load(String unitId, NativeAdLoadListener listener) { listener.onAdLoadFailed(-1, "no ad"); }
    public void registerAdView(View view, NativeAdInteractionListener listener) { }
    public void destroy() { }
}
