package com.anythink.nativead.unitgroup.api;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/** Stand-in for AnyThink's native ad that a plug-in fills in; the stand-in host renders none, so it takes no events. */
public class CustomNativeAd {
    protected String mAdSourceType;
    private String title, descriptionText, iconImageUrl, callToActionText, mainImageUrl, videoUrl;
    private List<String> imageUrlList;

    public void setTitle(String title) { this.title = title; }
    public void setDescriptionText(String text) { descriptionText = text; }
    public void setIconImageUrl(String url) { iconImageUrl = url; }
    public void setCallToActionText(String text) { callToActionText = text; }
    public void setMainImageUrl(String url) { mainImageUrl = url; }
    public void setImageUrlList(List<String> urls) { imageUrlList = urls; }
    public void setVideoUrl(String url) { videoUrl = url; }

    public void clear(View view) { }
    public void prepare(View view, FrameLayout.LayoutParams layoutParams) { }
    public void prepare(View view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) { }
    public boolean isNativeExpress() { return false; }
    public View getAdMediaView(Object... args) { return null; }

    public void notifyAdImpression() { }
    public void notifyAdClicked() { }
    public void notifyAdDislikeClick() { }
}
