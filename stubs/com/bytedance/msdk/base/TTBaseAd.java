package com.bytedance.msdk.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.nativeAd.TTViewBinder;

import java.util.List;

/** Stand-in for GroMore's ad object that an adapter fills in and hands to the core. */
public class TTBaseAd {
    public interface TTNativeAdListener {
        void onAdShow();

        void onAdClick();
    }

    public interface TTVideoListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoCompleted();
    }

    protected Object mTTAdatperCallback;
    protected TTNativeAdListener mTTNativeAdListener;
    protected TTVideoListener mTTVideoListener;
    private String title, adDescription, actionText, source, iconUrl, imageUrl, store;
    private List<String> images;
    private int interactionType, imageWidth, imageHeight, imageMode, adType;
    private double rating;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public void setAdDescription(String text) { adDescription = text; }
    public void setActionText(String text) { actionText = text; }
    public void setInteractionType(int type) { interactionType = type; }
    public void setSource(String source) { this.source = source; }
    public void setIconUrl(String url) { iconUrl = url; }
    public void setImages(List<String> urls) { images = urls; }
    public void setImageUrl(String url) { imageUrl = url; }
    public void setImageWidth(int width) { imageWidth = width; }
    public void setImageHeight(int height) { imageHeight = height; }
    public void setImageMode(int mode) { imageMode = mode; }
    public int getImageMode() { return imageMode; }
    public void setRating(double rating) { this.rating = rating; }
    public void setStore(String store) { this.store = store; }
    public void setAdType(int type) { adType = type; }
    public int getAdType() { return adType; }

    public boolean isReady() { return false; }
    public void showAd(Activity activity) { }
    public boolean hasDestroyed() { return false; }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, TTViewBinder binder) {
        registerViewForInteraction(container, clickViews, null, binder);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, TTViewBinder binder) { }
    public void unregisterView() { }
    public void onDestroy() { }
}
