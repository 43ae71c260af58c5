package com.bytedance.msdk.api;

/** Stand-in for GroMore's AdMob native options of a slot. */
public class AdmobNativeAdOptions {
    private final boolean returnUrlsForImageAssets, requestMultipleImages;
    private final int adChoicesPlacement;

    public AdmobNativeAdOptions(boolean returnUrlsForImageAssets, boolean requestMultipleImages, int adChoicesPlacement) {
        this.returnUrlsForImageAssets = returnUrlsForImageAssets;
        this.requestMultipleImages = requestMultipleImages;
        this.adChoicesPlacement = adChoicesPlacement;
    }

    public boolean isReturnUrlsForImageAssets() { return returnUrlsForImageAssets; }
    public boolean isRequestMultipleImages() { return requestMultipleImages; }
    public int getAdChoicesPlacement() { return adChoicesPlacement; }
}
