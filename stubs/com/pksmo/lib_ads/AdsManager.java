// Stand-in for the pksmo ad SDK: init always succeeds, and every show answers "no ad" (posted, like a real load).
package com.pksmo.lib_ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class AdsManager {
    private static final AdsManager INSTANCE = new AdsManager();
    private static final String NO_AD = "no ad";

    public static AdsManager GetInstance() { return INSTANCE; }

    private boolean inited;

    /** Nothing to set up: always succeeds. */
    public boolean init(Context context, String channel, String versionName) {
        inited = true;
        return true;
    }

    public boolean isInit() { return inited; }

    public void preloadInteractionVideoAd(String id, Activity activity, int width, int height) { }

    public void getNativeExAd(String id, Activity activity, INativeExViews cb) {
        post(() -> cb.OnShowFailed(id));
    }

    public void showInteractionAd(String id, String placementId, Activity activity, int width, int height, IInteractionCallBack cb) {
        post(() -> cb.OnNoAd(id));
    }

    public void showInteractionVideoAd(String id, String placementId, Activity activity, int width, int height, IInteractionCallBack cb, boolean b) {
        post(() -> cb.OnNoAd(id));
    }

    public void showRewardVideo(String id, Activity activity, IRewardVideoCallBack cb, String userId, String extra) {
        post(() -> cb.onError(id, NO_AD));
    }

    public void showBanner(String id, Activity activity, ViewGroup container, int width, int height, float ratio, IBannerCallBack cb) {
        post(() -> cb.OnShowFailed(id, NO_AD));
    }

    public void showSplash(String id, Activity activity, String placementId, int logoRes, ISpashCallBack cb) {
        post(() -> cb.onSplashNoAdError(NO_AD));
    }

    public void showPreSplash(String id, Activity activity, String placementId, int logoRes, ISpashCallBack cb) {
        post(() -> cb.onSplashNoAdError(NO_AD));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
