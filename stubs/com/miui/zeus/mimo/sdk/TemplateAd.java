package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

/** Stand-in for the Mimo SDK's template ad: answers "no ad". */
public class TemplateAd {
    public interface TemplateAdLoadListener {
        void onAdLoadFailed(int code, String message);
        void onAdLoaded();
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();
        void onAdRenderFailed(int code, String message);
        void onAdDismissed();
        void onAdClick();
    }

    /**
     * Fails before returning; Mimo's template ad answers after a network request.
     */
    public void load(String unitId, TemplateAdLoadListener listener) { listener.onAdLoadFailed(-1, "no ad"); }
    public void show(ViewGroup container, TemplateAdInteractionListener listener) { listener.onAdRenderFailed(-1, "no ad"); }
    public void destroy() { }
}
