/*
 * Adapts the Mimo SDK's rewarded video ad to the mediation framework's reward video adapter
 * contract. A load reads "unit_id" from serverExtra, waits for MimoATInitManager to start the SDK,
 * then creates or reuses a RewardVideoAd and requests an ad whose result loadListener passes to
 * mLoadListener. adReady goes true when the network reports a loaded ad and false when playback
 * starts, and isAdReady returns it. show hands the ad and interactionListener to the SDK, whose
 * playback, click, reward and close events are relayed to mImpressionListener, while destory
 * recycles the ad so the next load creates a new one.
 */
package com.anythink.network.mimo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.MediationInitCallback;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.miui.zeus.mimo.sdk.RewardVideoAd;

import java.util.Map;

public class MimoATRewardVideoAdapter extends CustomRewardVideoAdapter {

    /**
     * Used only to log a successful SDK init.
     */
    private final String tag = getClass().getSimpleName();

    private String placementId = "";

    private RewardVideoAd rewardVideoAd;

    private boolean adReady = false;


    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        placementId = (String) serverExtra.get("unit_id");
        // A missing key gives null, which TextUtils.isEmpty treats as empty, so the load fails
        // immediately without starting the SDK.
        if (TextUtils.isEmpty(placementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "unit_id is empty!");
            }
            return;
        }
        // The ad is requested only from onSuccess; a failed init is reported as a load error with
        // the init message.
        MimoATInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "initSDK onSuccess");
                // Anything thrown while creating or loading the ad becomes a load error prefixed
                // "Mimo: startLoadAd error, ".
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
        // Cleared before each request so a stale true is not reported while the new request is
        // pending.
        adReady = false;
        // The same RewardVideoAd is reused across loads until destory sets it to null.
        if (rewardVideoAd == null) {
            rewardVideoAd = new RewardVideoAd();
        }
        if (!adReady) {
            rewardVideoAd.loadAd(placementId, loadListener);
        }
    }

    private RewardVideoAd.RewardVideoLoadListener loadListener = new RewardVideoAd.RewardVideoLoadListener() {
        @Override
        public void onAdLoadSuccess() {
            // Set before notifying, so isAdReady called from onAdCacheLoaded already returns true.
            adReady = true;
            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }
        }

        @Override
        public void onAdRequestSuccess() {

        }

        @Override
        public void onAdLoadFailed(int code, String message) {
            if (mLoadListener != null) {
                // The numeric code is passed as text, e.g. 300 becomes "300".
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
        // Any exception from the SDK while showing is printed and no framework callback follows.
        try {
            rewardVideoAd.showAd(activity, interactionListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private RewardVideoAd.RewardVideoInteractionListener interactionListener = new RewardVideoAd.RewardVideoInteractionListener() {

        // Presentation is not forwarded; readiness is cleared in onVideoStart instead.
        @Override
        public void onAdPresent() {

        }

        @Override
        public void onVideoComplete() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayEnd();
            }
        }

        @Override
        public void onPicAdEnd() {

        }

        @Override
        public void onAdDismissed() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdClosed();
            }
        }

        @Override
        public void onAdClick() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayClicked();
            }
        }

        @Override
        public void onVideoStart() {
            // Cleared when playback starts so the playing ad is no longer reported as ready.
            adReady = false;
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayStart();
            }
        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onReward() {
            // The reward is forwarded as its own event, separate from onVideoComplete.
            if (mImpressionListener != null) {
                mImpressionListener.onReward();
            }
        }

        @Override
        public void onAdFailed(String msg) {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayFailed("", msg);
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
        // Recycling and nulling the reference makes the next loadAd construct a fresh
        // RewardVideoAd.
        if (rewardVideoAd != null) {
            rewardVideoAd.recycle();
            rewardVideoAd = null;
        }
    }

    @Override
    public String getNetworkName() {
        return MimoATInitManager.getInstance().getNetworkName();
    }
}
