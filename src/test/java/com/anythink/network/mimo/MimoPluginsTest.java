/*
 * Robolectric tests that call each Mimo ad plug-in's internalLoad with server extras and record
 * what the plug-in reports. In this environment no ad is served, so a well-formed request ends
 * with code -1 and "no ad". A missing unit id or unit type is rejected with an empty code and an
 * "is empty!" message.
 */
package com.anythink.network.mimo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.anythink.core.api.ATBaseAdAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The AnyThink host's part: it loads each Mimo plug-in with its server extras; the plug-in reports back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MimoPluginsTest {
    private final List<String> reports = new ArrayList<>();

    /**
     * Clears reports and loads on a freshly set-up Activity with empty local extras. It then idles
     * the main looper so posted callbacks run before the reports are joined with commas; "loaded"
     * stands for a cached ad.
     */
    private String load(ATBaseAdAdapter plugin, Map<String, Object> serverExtra) {
        reports.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.internalLoad(activity, serverExtra, new HashMap<>(), new ATBaseAdAdapter.LoadListener() {
            @Override public void onAdCacheLoaded(Object... ads) { reports.add("loaded"); }
            @Override public void onAdLoadError(String code, String msg) { reports.add(code + ":" + msg); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return String.join(",", reports);
    }

    @Test
    public void nativePluginLoadsSelfRenderedAndTemplateAds() {
        assertEquals("-1:no ad", load(new MimoATAdapter(), Map.of("unit_id", "m1", "unit_type", "2")));
        // unit_type is given as a string above and as an integer here; both reach a load.
        assertEquals("-1:no ad", load(new MimoATAdapter(), Map.of("unit_id", "m1", "unit_type", 1)));
    }

    @Test
    public void nativePluginNeedsAUnitType() {
        assertEquals(":unit_type is empty!", load(new MimoATAdapter(), Map.of("unit_id", "m1")));
    }

    @Test
    public void bannerPluginLoads() {
        assertEquals("-1:no ad", load(new MimoATBannerAdapter(), Map.of("unit_id", "m2")));
    }

    @Test
    public void interstitialPluginLoads() {
        MimoATInterstitialAdapter plugin = new MimoATInterstitialAdapter();
        assertEquals("-1:no ad", load(plugin, Map.of("unit_id", "m3")));
        // A failed load leaves the interstitial with nothing to show.
        assertFalse(plugin.isAdReady());
    }

    @Test
    public void rewardVideoPluginLoadsAndNeedsAUnitId() {
        assertEquals("-1:no ad", load(new MimoATRewardVideoAdapter(), Map.of("unit_id", "m4")));
        assertEquals(":unit_id is empty!", load(new MimoATRewardVideoAdapter(), Map.of()));
    }
}
