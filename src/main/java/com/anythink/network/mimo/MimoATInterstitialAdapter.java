/*
 * Adapts the Mimo SDK's interstitial ad to the mediation framework's interstitial adapter
 * contract. A load reads "unit_id" from serverExtra and asks MimoATInitManager to start the SDK;
 * only after that succeeds does it create or reuse an InterstitialAd and request an ad, and
 * loadListener reports the result to mLoadListener. The adReady flag is set true when the network
 * reports a loaded ad and false again once it is shown, and isAdReady returns it. show relies on a
 * prior load having created ad, and SDK display callbacks are relayed to mImpressListener; destory
 * releases the ad so the next load builds a new one.
 */
package com.anythink.network.mimo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.MediationInitCallback;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.miui.zeus.mimo.sdk.InterstitialAd;

import java.util.Map;

public class MimoATInterstitialAdapter extends CustomInterstitialAdapter {

    /**
     * Used only as the log tag for video pause and resume events.
     */
    private final String tag = getClass().getSimpleName();
    /**
     * Replaced on each load and returned by getNetworkPlacementId, so before any load it reports
     * an empty string.
     */
    private String placementId = "";

    private InterstitialAd ad;

    private boolean adReady = false;

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        placementId = (String) serverExtra.get("unit_id");
        // A missing key gives null, which TextUtils.isEmpty treats as empty, so the load fails at
        // once with this message instead of starting the SDK.
        if (TextUtils.isEmpty(placementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "unit_id is empty!");
            }
            return;
        }

        // The network request is made only from onSuccess, so a failed init goes straight to
        // onAdLoadError and never touches ad.
        MimoATInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                // Anything thrown while creating or loading the ad becomes a load error prefixed
                // "Mimo: startLoadAd error, " rather than escaping the init callback.
                try {
                    loadAd();
                } catch (Throwable e) {
                    e.printStackTrace();
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("", "Mimo: startLoadAd error, " + e.getMessage());
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", msg);
                }
            }
        });
    }

    private void loadAd() {
        // Cleared before each request so a true left over from an earlier load is not reported
        // while the new request is pending.
        adReady = false;
        // The same InterstitialAd is reused across loads until destory sets it to null.
        if (ad == null) {
            ad = new InterstitialAd();
        }
        if (!adReady) {
            ad.loadAd(placementId, loadListener);
        }
    }

    private InterstitialAd.InterstitialAdLoadListener loadListener = new InterstitialAd.InterstitialAdLoadListener() {
        @Override
        public void onAdLoadSuccess() {
            // Set before notifying, so a framework call to isAdReady made from onAdCacheLoaded
            // already sees true.
            adReady = true;
            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }
        }

        @Override
        public void onAdLoadFailed(int code, String message) {
            if (mLoadListener != null) {
                // The numeric SDK code is passed as text, e.g. code 300 becomes "300".
                mLoadListener.onAdLoadError(code + "", message);
            }
        }
    };

    @Override
    public boolean isAdReady() {
        return adReady;
    }

    @Override
    public void show(Activity activity) {
        // Requires ad to be non-null, meaning a load has run and destory has not been called
        // since.
        ad.show(activity, interactionListener);
    }

    private InterstitialAd.InterstitialAdInteractionListener interactionListener = new InterstitialAd.InterstitialAdInteractionListener() {
        @Override
        public void onAdShow() {
            // Cleared on display so the ad already shown is no longer reported as ready.
            adReady = false;
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdShow();
            }
        }

        @Override
        public void onVideoStart() {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoStart();
            }
        }

        @Override
        public void onVideoEnd() {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoEnd();
            }
        }

        // Pause and resume are only logged, not forwarded to the framework.
        @Override
        public void onVideoPause() {
            Log.e(tag, "onVideoPause");
        }

        @Override
        public void onVideoResume() {
            Log.e(tag, "onVideoResume");
        }

        @Override
        public void onAdClosed() {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClose();
            }
        }


        // A render failure is reported to the framework as a video error, with the code turned
        // into text.
        @Override
        public void onRenderFail(int code, String errorMsg) {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoError(code + "", errorMsg);
            }
        }

        @Override
        public void onAdClick() {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClicked();
            }
        }
    };

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return MimoATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public void destory() {
        // Destroying and nulling the reference makes the next loadAd construct a fresh
        // InterstitialAd.
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    @Override
    public String getNetworkName() {
        return MimoATInitManager.getInstance().getNetworkName();
    }
}
