package com.bytedance.msdk.adapter;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.base.TTBaseAd;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Stand-in for GroMore's adapter base: the core hands in the slot and its listener, the adapter reports back. */
public abstract class TTAbsAdLoaderAdapter {
    public interface AdapterLoaderListener {
        void onAdLoaded(List<TTBaseAd> ads);

        void onAdFailed(AdError error);
    }

    protected AdSlot mAdSolt;
    private AdapterLoaderListener listener;

    public final void loadAdInter(Context context, AdSlot slot, Map<String, Object> localExtra, AdapterLoaderListener listener) {
        mAdSolt = slot;
        this.listener = listener;
        loadAd(context, localExtra);
    }

    public String getAdSlotId() { return mAdSolt.adUnitId; }
    public String getAdapterRit() { return mAdSolt.rit; }
    public int getAdLoadCount() { return mAdSolt.adCount; }

    public void notifyAdLoaded(TTBaseAd ad) { notifyAdLoaded(Collections.singletonList(ad)); }
    public void notifyAdLoaded(List<TTBaseAd> ads) { listener.onAdLoaded(ads); }
    public void notifyAdFailed(AdError error) { listener.onAdFailed(error); }

    public abstract void loadAd(Context context, Map<String, Object> localExtra);

    public abstract void destroy();

    public abstract String getAdNetWorkName();

    public abstract String getSdkVersion();
}
