/*
 * Wraps one Mimo NativeAdData and its NativeAd as a self-rendered native ad for the framework. The
 * constructor copies title, description, icon, button text and image URLs into the base class and
 * picks mAdSourceType from the data's ad style code, storing a video URL only for styles 214 and
 * 215 when one is present. prepare registers the developer's rendered view with NativeAd, whose
 * show and click callbacks become the base class's impression and click notifications, and clear
 * walks the view tree to drop click listeners.
 */
package com.anythink.network.mimo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 原生广告
 */
public class MimoATNativeAd extends CustomNativeAd {

    /**
     * Held weakly so this ad object does not keep the passed context alive.
     */
    public WeakReference<Context> contextRef;
    private NativeAd nativeAd;
    private NativeAdData nativeAdData;
    private Context appContext;
    public MimoATNativeAd(Context context, NativeAdData nativeAdData, NativeAd nativeAd) {
        // The application context is kept for use beyond the lifetime of the passed context.
        this.appContext = context.getApplicationContext();
        this.contextRef = new WeakReference<>(context);
        this.nativeAdData = nativeAdData;
        this.nativeAd = nativeAd;

        setTitle(nativeAdData.getTitle());
        setDescriptionText(nativeAdData.getDesc());
        setIconImageUrl(nativeAdData.getIconUrl());

        // With no button text the call-to-action text is simply left unset.
        if (nativeAdData.getButtonText() != null) {
            setCallToActionText(nativeAdData.getButtonText());
        }

        // The first image becomes the main image; an empty list leaves the main image unset but is
        // still stored as the image list.
        if (nativeAdData.getImageList().size() > 0) {
            setMainImageUrl(nativeAdData.getImageList().get(0));
        }
        setImageUrlList(nativeAdData.getImageList());
        // Styles 211 to 213 give "2"; 214 or 215 give "1" with a non-empty video URL and "2"
        // without one; any other style gives "0".
        switch (nativeAdData.getAdStyle()) {
            case 211:
            case 212:
            case 213:
                mAdSourceType = "2";
                break;
            case 214:
            case 215:
                if (nativeAdData.getVideoUrl() != null && !TextUtils.isEmpty(nativeAdData.getVideoUrl())) {
                    setVideoUrl(nativeAdData.getVideoUrl());
                    mAdSourceType = "1";
                } else {
                    mAdSourceType = "2";
                }
                break;
            default:
                mAdSourceType = "0";
                break;
        }
    }

    private void fillFromData(NativeAdData data) {
        setTitle(data.getTitle());
        setDescriptionText(data.getDesc());
        setIconImageUrl(data.getIconUrl());

        if (data.getButtonText() != null) {
            setCallToActionText(data.getButtonText());
        }

        if (data.getImageList().size() > 0) {
            setMainImageUrl(data.getImageList().get(0));
        }
        setImageUrlList(data.getImageList());
        switch (data.getAdStyle()) {
            case 211:
            case 212:
            case 213:
                mAdSourceType = "2";
                break;
            case 214:
            case 215:
                if (data.getVideoUrl() != null && !TextUtils.isEmpty(data.getVideoUrl())) {
                    setVideoUrl(data.getVideoUrl());
                    mAdSourceType = "1";
                } else {
                    mAdSourceType = "2";
                }
                break;
            default:
                mAdSourceType = "0";
                break;
        }
    }

    @Override
    public void clear(View view) {
        clearClickListeners(view);
    }

    @Override
    public void prepare(View view,  FrameLayout.LayoutParams layoutParams) {
        // The whole view is registered with the SDK, which reports impressions and clicks through
        // this listener.
        nativeAd.registerAdView(view, new NativeAd.NativeAdInteractionListener() {
            @Override
            public void onAdShow() {
                notifyAdImpression();
            }

            @Override
            public void onAdClick() {
                notifyAdClicked();
            }
        });

    }

    @Override
    public void prepare(View view, List<View> clickViewList, FrameLayout.LayoutParams layoutParams) {
        // clickViewList is not used; the whole view is registered as in the two-argument prepare.
        prepare(view, layoutParams);
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    /**
     * Recurses through every ViewGroup and clears the listener only on leaf views, leaving
     * containers' own listeners in place; a null view is ignored.
     */
    private void clearClickListeners(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                clearClickListeners(viewGroup.getChildAt(i));
            }
        } else {
            view.setOnClickListener(null);
        }
    }

}
