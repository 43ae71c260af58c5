/*
 * Loads a banner ad and hosts it in a FrameLayout that the mediation layer reads through
 * getBannerView. After the unit_id check, the shared init manager initializes the SDK, and
 * loadBannerAd then starts a BannerAd load. On success it moves to the main thread, creates the
 * container once, reports the cache as loaded, and immediately shows the banner into that
 * container. Click, show and dismiss events are forwarded to mImpressionEventListener. bannerAd
 * and bannerContainer are shared by the load callback, getBannerView and destory.
 */
package com.anythink.network.mimo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.MediationInitCallback;
import com.miui.zeus.mimo.sdk.BannerAd;

import java.util.Map;

public class MimoATBannerAdapter extends CustomBannerAdapter {

    private BannerAd bannerAd;
    private String placementId = "";
    private final String logTag = getClass().getSimpleName();
    /**
     * Null until the first successful load, so getBannerView returns null before then; later loads
     * reuse the same container.
     */
    private FrameLayout bannerContainer;

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // The cast throws ClassCastException if unit_id holds a non-String value; a missing key
        // gives null, which takes the empty branch below.
        placementId = (String) serverExtra.get("unit_id");
        if (TextUtils.isEmpty(placementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "unit_id is empty!");
            }
            return;
        }

        MimoATInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                try {
                    // The context must be an Activity; any other Context throws here, is caught,
                    // and is reported as "Mimo: startLoadAd error, " plus the exception message.
                    loadBannerAd((Activity) context);
                } catch (Throwable e) {
                    e.printStackTrace();
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("", "Mimo: startLoadAd error, " + e.getMessage());
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", errorMsg);
                }
            }
        });
    }

    private void loadBannerAd(final Activity activity) {
        // Destroying the previous BannerAd before replacing it keeps a reload of this adapter from
        // leaving two SDK banners alive.
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        bannerAd = new BannerAd();
        bannerAd.loadAd(placementId, new BannerAd.BannerLoadListener() {
            @Override
            public void onAdLoadFailed(int code, String message) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(code), message);
                }
            }

            @Override
            public void onBannerAdLoadSuccess() {
                if (mLoadListener != null) {
                    // Creating the view and calling showAd touch the UI, so both run on the main
                    // thread rather than on the SDK's callback thread.
                    postOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bannerContainer == null) {
                                bannerContainer = new FrameLayout(activity);
                                bannerContainer.setLayoutParams(new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            }
                            // The load is reported before showAd, so getBannerView already returns
                            // the container while the SDK may still be rendering into it.
                            mLoadListener.onAdCacheLoaded();
                            bannerAd.showAd(activity, bannerContainer, new BannerAd.BannerInteractionListener() {
                                @Override
                                public void onAdClick() {
                                    if (mImpressionEventListener != null) {
                                        mImpressionEventListener.onBannerAdClicked();
                                    }
                                }

                                @Override
                                public void onAdShow() {
                                    if (mImpressionEventListener != null) {
                                        mImpressionEventListener.onBannerAdShow();
                                    }
                                }

                                @Override
                                public void onAdDismiss() {
                                    if (mImpressionEventListener != null) {
                                        mImpressionEventListener.onBannerAdClose();
                                    }
                                }

                                @Override
                                public void onRenderFail(int code, String message) {

                                }

                                @Override
                                public void onRenderSuccess() {

                                }
                            });
                        }
                    });
                }
            }
        });
    }

    @Override
    public View getBannerView() {
        return bannerContainer;
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return MimoATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return MimoATInitManager.getInstance().getNetworkName();
    }

    @Override
    public void destory() {
        if (bannerAd != null) {
            // The container is cleared only when a BannerAd exists, so if bannerAd is already null
            // the container reference stays.
            bannerContainer = null;
            bannerAd.destroy();
            bannerAd = null;
        }
    }
}
