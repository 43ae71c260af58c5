/*
 * Robolectric tests that run the AdMob adapters through the GroMore loader path. start initializes
 * AdMob and calls loadAdInter with a slot and a listener that records "loaded N" or "failed code".
 * The load-based tests wait for a real answer and check that the adapter reports exactly once. The
 * other tests skip the network: they build the native ad's AdMob listeners by reflection and call
 * them, or register views on a hand-built ad to check the layout.
 */
package com.bytedance.msdk.adapter.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.bytedance.msdk.base.TTBaseAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.MuteThisAdListener;
import com.google.android.gms.ads.MuteThisAdReason;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.dynamic.ObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The GroMore host's part: it starts AdMob, then loads each AdMob adapter for a slot; the adapter
 * reports AdMob's answer back (here, with no network, AdMob's failure after its request timeout).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdmobAdaptersTest {
    /**
     * Holds one entry per loader report, in arrival order; JUnit makes a new instance per test, so
     * each test starts with it empty.
     */
    private final List<String> reports = new ArrayList<>();

    private void start(TTAbsAdLoaderAdapter adapter, int count, Map<String, Object> localExtra) {
        MobileAds.initialize(RuntimeEnvironment.getApplication());
        // count is the number of ads asked for; the other slot arguments are the same for every
        // test.
        AdSlot slot = new AdSlot("admob-unit-1", "rit-1", count, new TTVideoOption(true), null);
        adapter.loadAdInter(RuntimeEnvironment.getApplication(), slot, localExtra, new TTAbsAdLoaderAdapter.AdapterLoaderListener() {
            @Override public void onAdLoaded(List<TTBaseAd> ads) { reports.add("loaded " + ads.size()); }
            @Override public void onAdFailed(AdError error) { reports.add("failed " + error.code); }
        });
    }

    private void load(TTAbsAdLoaderAdapter adapter, int count, Map<String, Object> localExtra) throws InterruptedException {
        start(adapter, count, localExtra);
        // Each pass sleeps 100 ms of real time for AdMob's own threads, then advances the main
        // looper's fake clock by 5 s so request timeouts can fire. It stops at the first report or
        // after 300 passes, about 30 s real and 1500 s fake.
        for (int i = 0; i < 300 && reports.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
    }

    @Test
    public void interstitialAdapterLoadsAndReportsBack() throws InterruptedException {
        load(new AdmobInterstitialAdapter(), 1, new HashMap<>());
        // Exactly one report, whether a load or a failure, shows the adapter answered once.
        assertEquals(1, reports.size());
    }

    @Test
    public void nativeAdapterLoadsTwoAdsAndReportsBackOnce() throws InterruptedException {
        // Two ads are asked for, with a content URL in the local extras.
        load(new AdmobNativeAdapter(), 2, Map.of("contentUrl", "https://example.com/article"));
        // A further 60 s of fake time lets any late second answer arrive before the count is
        // checked, so a second report for the two requests would fail the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(1, reports.size());
    }

    /** The ad's listener of the given type (loaded or failed) that AdMob answers a request through. */
    private static <T> T answer(AdmobNativeAdapter.AdmobNativeAd ad, Class<T> type) throws Exception {
        // Tries AdmobNativeAd's numbered anonymous nested classes from 1 upward and returns the
        // first one assignable to type. It is built through its first declared constructor with
        // the ad as the enclosing instance. If none matches, Class.forName throws once the numbers
        // run out.
        for (int i = 1; ; i++) {
            Class<?> anonymous = Class.forName(AdmobNativeAdapter.AdmobNativeAd.class.getName() + "$" + i);
            if (type.isAssignableFrom(anonymous)) {
                Constructor<?> constructor = anonymous.getDeclaredConstructors()[0];
                // Those constructors are not public, so access is opened before newInstance.
                constructor.setAccessible(true);
                return type.cast(constructor.newInstance(ad));
            }
        }
    }

    @Test
    public void nativeAdapterDeliversTheCollectedAdsWhenTheLastAnswerFailsOrLacksAssets() throws Exception {
        AdmobNativeAdapter adapter = new AdmobNativeAdapter();
        start(adapter, 2, new HashMap<>());
        // Round one: a complete ad arrives, then a failure with code 3; the one collected ad must
        // still be delivered as "loaded 1".
        answer(adapter.new AdmobNativeAd(), UnifiedNativeAd.OnUnifiedNativeAdLoadedListener.class).onUnifiedNativeAdLoaded(new CompleteAd());
        answer(adapter.new AdmobNativeAd(), AdListener.class).onAdFailedToLoad(3);
        // Round two on the same adapter: a complete ad, then a null ad that has no assets at all;
        // again one ad is delivered, as "loaded 1".
        start(adapter, 2, new HashMap<>());
        answer(adapter.new AdmobNativeAd(), UnifiedNativeAd.OnUnifiedNativeAdLoadedListener.class).onUnifiedNativeAdLoaded(new CompleteAd());
        answer(adapter.new AdmobNativeAd(), UnifiedNativeAd.OnUnifiedNativeAdLoadedListener.class).onUnifiedNativeAdLoaded(null);
        // Each answer arrives through a new AdmobNativeAd made from the same adapter.
        assertEquals(List.of("loaded 1", "loaded 1"), reports);
    }

    @Test
    public void nativeAdKeepsTheOrderOfTheContainersViews() {
        AdmobNativeAdapter adapter = new AdmobNativeAdapter();
        // count 0, because this test only needs the adapter started, not any ads.
        start(adapter, 0, new HashMap<>());
        TTNativeAdView container = new TTNativeAdView(RuntimeEnvironment.getApplication());
        View title = new TextView(RuntimeEnvironment.getApplication());
        View image = new ImageView(RuntimeEnvironment.getApplication());
        container.addView(title);
        container.addView(image);
        AdmobNativeAdapter.AdmobNativeAd ad = adapter.new AdmobNativeAd();
        // The ad is set by hand, so registering views needs no network answer.
        ad.nativeAd = new CompleteAd();
        ad.registerViewForInteraction(container, new ArrayList<>(), new TTViewBinder());
        // registerViewForInteraction leaves a wrapper as the container's first child. The
        // assertion requires title to be inside that wrapper and before image, as they were added.
        ViewGroup wrapper = (ViewGroup) container.getChildAt(0);
        assertTrue(wrapper.indexOfChild(title) >= 0 && wrapper.indexOfChild(title) < wrapper.indexOfChild(image));
    }

    /** An ad with every asset the adapter needs: headline, body, an image, icon and call to action. */
    private static class CompleteAd extends UnifiedNativeAd {
        /**
         * The one image serves as the image list's only entry and as the icon; its Uri is set
         * while its drawable is null.
         */
        private final NativeAd.Image image = new NativeAd.Image() {
            @Override public Drawable getDrawable() { return null; }
            @Override public Uri getUri() { return Uri.parse("https://example.com/ad.png"); }
            @Override public double getScale() { return 1; }
        };
        /**
         * Apart from the listed assets, each getter returns null or false and each action does
         * nothing.
         */
        @Override public String getHeadline() { return "示例清理"; }
        @Override public List<NativeAd.Image> getImages() { return List.of(image); }
        @Override public String getBody() { return "一键清理手机垃圾"; }
        @Override public NativeAd.Image getIcon() { return image; }
        @Override public String getCallToAction() { return "下载"; }
        @Override public String getAdvertiser() { return null; }
        @Override public Double getStarRating() { return null; }
        @Override public String getStore() { return null; }
        @Override public String getPrice() { return null; }
        @Override public VideoController getVideoController() { return null; }
        @Override public NativeAd.AdChoicesInfo getAdChoicesInfo() { return null; }
        @Override public String getMediationAdapterClassName() { return null; }
        @Override public boolean isCustomMuteThisAdEnabled() { return false; }
        @Override public List<MuteThisAdReason> getMuteThisAdReasons() { return null; }
        @Override public void muteThisAd(MuteThisAdReason reason) { }
        @Override public void setMuteThisAdListener(MuteThisAdListener listener) { }
        @Override public Bundle getExtras() { return null; }
        @Override public void destroy() { }
        @Override public void setUnconfirmedClickListener(UnconfirmedClickListener listener) { }
        @Override public void cancelUnconfirmedClick() { }
        @Override public void enableCustomClickGesture() { }
        @Override public boolean isCustomClickGestureEnabled() { return false; }
        @Override public void recordCustomClickGesture() { }
        @Override public void performClick(Bundle bundle) { }
        @Override public boolean recordImpression(Bundle bundle) { return false; }
        @Override public void reportTouchEvent(Bundle bundle) { }
        @Override public MediaContent getMediaContent() { return null; }
        @Override protected Object zzjo() { return ObjectWrapper.wrap(this); }
        @Override public Object zzjt() { return null; }
        @Override public ResponseInfo getResponseInfo() { return null; }
        @Override public void setOnPaidEventListener(OnPaidEventListener listener) { }
    }
}
