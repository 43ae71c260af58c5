package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.ViewGroup;

/** Stand-in for the Mimo SDK's banner: answers "no ad". */
public class BannerAd {
    public interface BannerLoadListener {
        void onAdLoadFailed(int code, String message);
        void onBannerAdLoadSuccess();
    }

    public interface BannerInteractionListener {
        void onAdClick();
        void onAdShow();
        void onAdDismiss();
        void onRenderFail(int code, String message);
        void onRenderSuccess();
    }

    /**
     * Fails before returning; Mimo's banner answers only after a network request.
     */
    public void loadAd(String unitId, BannerLoadListener listener) { listener.onAdLoadFailed(-1, "no ad"); }
    public void showAd(Activity activity, ViewGroup container, BannerInteractionListener listener) { listener.onRenderFail(-1, "no ad"); }
    public void destroy() { }
}
