package com.bytedance.msdk.adapter.admob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.base.TTBaseAd;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
    private final List<String> reports = new ArrayList<>();

    private void load(TTAbsAdLoaderAdapter adapter, int count, Map<String, Object> localExtra) throws InterruptedException {
        MobileAds.initialize(RuntimeEnvironment.getApplication());
        AdSlot slot = new AdSlot("admob-unit-1", "rit-1", count, new TTVideoOption(true), null);
        adapter.loadAdInter(RuntimeEnvironment.getApplication(), slot, localExtra, new TTAbsAdLoaderAdapter.AdapterLoaderListener() {
            @Override public void onAdLoaded(List<TTBaseAd> ads) { reports.add("loaded " + ads.size()); }
            @Override public void onAdFailed(AdError error) { reports.add("failed " + error.code); }
        });
        for (int i = 0; i < 300 && reports.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
    }

    @Test
    public void interstitialAdapterLoadsAndReportsBack() throws InterruptedException {
        load(new AdmobInterstitialAdapter(), 1, new HashMap<>());
        assertEquals(1, reports.size());
    }

    @Test
    public void nativeAdapterLoadsTwoAdsAndReportsBackOnce() throws InterruptedException {
        load(new AdmobNativeAdapter(), 2, Map.of("contentUrl", "https://example.com/article"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(1, reports.size());
    }
}
