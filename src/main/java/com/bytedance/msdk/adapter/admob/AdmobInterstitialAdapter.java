/*
 * Loads a single AdMob interstitial for the mediation layer and relays its lifecycle events. The
 * adapter's loadAd takes the listener from localExtra and builds an AdmobInterstitialAd, which
 * applies the slot's video option, creates the InterstitialAd with the slot id as unit id and
 * starts the request. The shared adListener reports load success and failure to the outer adapter
 * through notifyAdLoaded and notifyAdFailed. Clicks, closes, opens and leaving the app go to the
 * listener instead. Readiness, showing and the destroyed state all depend on the interstitialAd
 * field that loadAd creates.
 */
package com.bytedance.msdk.adapter.admob;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.listener.ITTAdapterInterstitialListener;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.TTLogUtil;
import com.bytedance.msdk.api.AdErrorUtil;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.base.TTBaseAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Map;

/**
 * Mediation Admob 适配器
 */
public class AdmobInterstitialAdapter extends TTAbsAdLoaderAdapter {

    /**
     * Stored by loadAd and read later by the inner ad's loadAd, so it must be set before the ad is
     * built.
     */
    private Context context;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra) {
        this.context = context;
        // With a null localExtra nothing is requested and no callback of any kind fires.
        if (localExtra != null) {
            ITTAdapterInterstitialListener listener = null;
            Object callback = localExtra.get("tt_ad_network_callback");
            // A missing or foreign callback leaves listener null; the ad still loads, and the
            // event relays then skip the listener because instanceof is false for null.
            if (callback instanceof ITTAdapterInterstitialListener) {
                listener = (ITTAdapterInterstitialListener) callback;
            }

            // 加载广告
            AdmobInterstitialAd admobInterstitialAd = new AdmobInterstitialAd(listener);
            admobInterstitialAd.loadAd();
        }
    }

    /**
     * 插屏广告
     */
    public class AdmobInterstitialAd extends TTBaseAd {

        private InterstitialAd interstitialAd;

        public AdmobInterstitialAd(ITTAdapterInterstitialListener listener) {
            // Every relay in adListener checks this value with instanceof before calling
            // getListener, so the cast there cannot fail.
            mTTAdatperCallback = listener;
        }

        @Override
        public int getAdType() {
            return 2;
        }

        private ITTAdapterInterstitialListener getListener() {
            return (ITTAdapterInterstitialListener) mTTAdatperCallback;
        }

        /**
         * 加载 admob 广告
         */
        public void loadAd() {
            // mAdSolt must already be set on the outer adapter, or this line throws.
            TTVideoOption videoOption = AdmobInterstitialAdapter.this.mAdSolt.getTTVideoOption();
            AdmobAdapterUtils.setAdmobVideoOption(context, videoOption, AdmobInterstitialAdapter.this.getAdSlotId());
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(AdmobInterstitialAdapter.this.getAdSlotId());
            // The listener is attached before loadAd, so neither the loaded nor the failed
            // callback can be missed.
            interstitialAd.setAdListener(adListener);
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

        /**
         * As a field initializer this runs when the ad object is constructed, so it exists before
         * loadAd passes it to the InterstitialAd.
         */
        public AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                Logger.d("ADMOB_EVENT",TTLogUtil.getTagThirdLevelById(AdmobInterstitialAdapter.this.getAdapterRit(),AdmobInterstitialAdapter.this.getAdSlotId()) + "Admob--AdmobInterstitialAdapter广告--onAdClicked ");
                if (mTTAdatperCallback instanceof ITTAdapterInterstitialListener) {
                    getListener().onInterstitialAdClick();
                }
            }

            @Override
            public void onAdClosed() {
                Logger.d("ADMOB_EVENT",TTLogUtil.getTagThirdLevelById(AdmobInterstitialAdapter.this.getAdapterRit(),AdmobInterstitialAdapter.this.getAdSlotId())  + "Admob--AdmobInterstitialAdapter广告--onAdClosed ");
                if (mTTAdatperCallback instanceof ITTAdapterInterstitialListener) {
                    getListener().onInterstitialClosed();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Failures go to the adapter rather than the listener, with the AdMob code mapped
                // through AdErrorUtil.
                AdmobInterstitialAdapter.this.notifyAdFailed(AdErrorUtil.getAdmobError(errorCode));
            }

            @Override
            public void onAdLeftApplication() {
                Logger.d("ADMOB_EVENT",TTLogUtil.getTagThirdLevelById(AdmobInterstitialAdapter.this.getAdapterRit(),AdmobInterstitialAdapter.this.getAdSlotId())  + "Admob--AdmobInterstitialAdapter广告--onAdLeftApplication ");
                if (mTTAdatperCallback instanceof ITTAdapterInterstitialListener) {
                    getListener().onAdLeftApplication();
                }
            }

            @Override
            public void onAdLoaded() {
                // Passes this ad object, so the caller can later use isReady and showAd on it.
                AdmobInterstitialAdapter.this.notifyAdLoaded(AdmobInterstitialAd.this);
            }

            @Override
            public void onAdOpened() {
                Logger.d("ADMOB_EVENT",TTLogUtil.getTagThirdLevelById(AdmobInterstitialAdapter.this.getAdapterRit(),AdmobInterstitialAdapter.this.getAdSlotId()) + "Admob--AdmobInterstitialAdapter广告--onAdOpened ");
                if (mTTAdatperCallback instanceof ITTAdapterInterstitialListener) {
                    getListener().onInterstitialShow();
                }
            }
        };

        @Override
        public boolean isReady() {
            // Before loadAd creates the InterstitialAd, the base class decides readiness.
            if (interstitialAd != null) {
                return interstitialAd.isLoaded();
            }
            return super.isReady();
        }

        @Override
        public void showAd(Activity activity) {
            if (interstitialAd != null) {
                // The passed activity is not used; the InterstitialAd shows with the context it
                // was built with.
                interstitialAd.show();
            }
        }

        @Override
        public boolean hasDestroyed() {
            // True only until loadAd creates the InterstitialAd; nothing shown here resets the
            // field.
            return (interstitialAd == null);
        }

    }

    @Override
    public void destroy() {

    }

    @Override
    public String getAdNetWorkName() {
        return "admob";
    }

    @Override
    public String getSdkVersion() {
        // Reported at runtime by the linked AdMob library.
        return MobileAds.getVersionString();
    }
}
