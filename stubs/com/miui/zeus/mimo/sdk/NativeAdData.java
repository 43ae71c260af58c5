package com.miui.zeus.mimo.sdk;

import java.util.List;

/** Stand-in for the Mimo SDK's self-rendered ad data (the stand-in never has an ad). */
public interface NativeAdData {
    String getTitle();
    String getDesc();
    String getIconUrl();
    String getButtonText();
    List<String> getImageList();
    int getAdStyle();
    String getVideoUrl();
}
