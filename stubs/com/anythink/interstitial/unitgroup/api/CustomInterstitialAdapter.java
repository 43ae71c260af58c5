package com.anythink.interstitial.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.ATBaseAdAdapter;

/** Stand-in for AnyThink's base of an interstitial plug-in. */
public abstract class CustomInterstitialAdapter extends ATBaseAdAdapter {
    public interface EventListener {
        void onInterstitialAdShow();

        void onInterstitialAdVideoStart();

        void onInterstitialAdVideoEnd();

        void onInterstitialAdClose();

        void onInterstitialAdVideoError(String errorCode, String errorMsg);

        void onInterstitialAdClicked();
    }

    protected EventListener mImpressListener;

    public abstract boolean isAdReady();

    public abstract void show(Activity activity);
}
