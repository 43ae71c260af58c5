package com.anythink.banner.unitgroup.api;

import android.view.View;

import com.anythink.core.api.ATBaseAdAdapter;

/** Stand-in for AnyThink's base of a banner plug-in. */
public abstract class CustomBannerAdapter extends ATBaseAdAdapter {
    public interface EventListener {
        void onBannerAdClicked();

        void onBannerAdShow();

        void onBannerAdClose();
    }

    protected EventListener mImpressionEventListener;

    public abstract View getBannerView();
}
