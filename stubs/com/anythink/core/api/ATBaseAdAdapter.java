package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Stand-in for AnyThink's base of a network plug-in (name made up: the plug-ins name only its
 * subclasses). The host loads through internalLoad and hears back through its LoadListener.
 */
public abstract class ATBaseAdAdapter {
    public interface LoadListener {
        void onAdCacheLoaded(Object... ads);

        void onAdLoadError(String errorCode, String errorMsg);
    }

    protected LoadListener mLoadListener;

    public final void internalLoad(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, LoadListener listener) {
        mLoadListener = listener;
        loadCustomNetworkAd(context, serverExtra, localExtra);
    }

    public void postOnMainThread(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    public abstract String getNetworkName();

    public abstract void destory();
}
