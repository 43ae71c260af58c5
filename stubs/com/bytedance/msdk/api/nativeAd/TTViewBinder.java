package com.bytedance.msdk.api.nativeAd;

/** Stand-in for GroMore's view ids of a self-rendered native ad layout. */
public class TTViewBinder {
    public int titleId, sourceId, decriptionTextId, callToActionId, mainImageId, iconImageId, mediaViewId;
}
