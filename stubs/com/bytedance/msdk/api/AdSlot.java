package com.bytedance.msdk.api;

/** Stand-in for GroMore's ad slot as the core hands it to an adapter (name made up: the adapters only see the field). */
public class AdSlot {
    public final String adUnitId, rit;
    public final int adCount;
    private final TTVideoOption videoOption;
    private final AdmobNativeAdOptions admobNativeAdOptions;

    public AdSlot(String adUnitId, String rit, int adCount, TTVideoOption videoOption, AdmobNativeAdOptions admobNativeAdOptions) {
        this.adUnitId = adUnitId;
        this.rit = rit;
        this.adCount = adCount;
        this.videoOption = videoOption;
        this.admobNativeAdOptions = admobNativeAdOptions;
    }

    public TTVideoOption getTTVideoOption() { return videoOption; }

    public AdmobNativeAdOptions getAdmobNativeAdOptions() { return admobNativeAdOptions; }
}
