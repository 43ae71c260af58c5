/*
 * Loads a native ad for the mediation layer, choosing between a self-rendered NativeAd and a
 * TemplateAd based on the server config. loadCustomNetworkAd reads unit_id and unit_type and
 * rejects missing values. It then asks the shared init manager to initialize the SDK; on success,
 * startLoad dispatches on unitType to one of two loaders. Each loader wraps its result in an ad
 * object and reports it through mLoadListener, and destory releases whichever SDK objects were
 * created.
 */
package com.anythink.network.mimo;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.MediationInitCallback;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.TemplateAd;

import java.util.Map;

public class MimoATAdapter extends CustomNativeAdapter {
    // template or native ad
    private NativeAd nativeAd;
    private TemplateAd templateAd;

    private String placementId = "";
    /**
     * -1 means "not configured"; the later check treats any negative value as missing, so a load
     * with no unit_type key fails with "unit_type is empty!".
     */
    private int unitType = -1;

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {

        if (serverExtra.containsKey("unit_id")) {
            placementId = serverExtra.get("unit_id").toString();
        }
        if (serverExtra.containsKey("unit_type")) {
            // Non-numeric text makes parseInt throw NumberFormatException out of this method,
            // before any listener is called.
            unitType = Integer.parseInt(serverExtra.get("unit_type").toString());
        }

        if (TextUtils.isEmpty(placementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "unit_id is empty!");
            }
            return;
        }
        if (unitType < 0) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "unit_type is empty!");
            }
            return;
        }

        // The callback can run synchronously inside initSDK when the SDK is already initialized,
        // so startLoad may execute before this call returns.
        MimoATInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                startLoad(context);
            }

            @Override
            public void onFail(String errorMsg) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", errorMsg);
                }
            }
        });
    }

    private void startLoad(Context context) {
        // Only the codes 2 (self rendering) and 1 (native express) match; a unit_type of 3 passes
        // the earlier checks but runs no loader and reports nothing to mLoadListener.
        switch (unitType) {
            case MimoATConst.NATIVE_TYPE_SELF_RENDERING:
                loadNativeAd(context);
                break;
            case MimoATConst.NATIVE_TYPE_NATIVE_EXPRESS:
                loadTemplateAd(context);
                break;
        }
    }

    private void loadNativeAd(final Context context) {
        nativeAd = new NativeAd();
        nativeAd.load(placementId, new NativeAd.NativeAdLoadListener() {
            @Override
            public void onAdLoadFailed(int code, String message) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(code), message);
                }
            }

            @Override
            public void onAdLoadSuccess(NativeAdData adData) {

                if (mLoadListener != null) {
                    // The wrapper receives both the loaded data and the NativeAd that produced it,
                    // read from the field at callback time.
                    MimoATNativeAd mimoATNativeAd = new MimoATNativeAd(context, adData, nativeAd);
                    mLoadListener.onAdCacheLoaded(mimoATNativeAd);
                }
            }
        });
    }

    private void loadTemplateAd(final Context context) {
        templateAd = new TemplateAd();
        // This success callback carries no data, so the wrapper is built from the TemplateAd
        // object itself.
        templateAd.load(placementId, new TemplateAd.TemplateAdLoadListener() {
            @Override
            public void onAdLoadFailed(int code, String message) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(code), message);
                }
            }

            @Override
            public void onAdLoaded() {
                if (mLoadListener != null) {
                    MimoATNativeExpressAd mimoATNativeExpressAd = new MimoATNativeExpressAd(context, templateAd);
                    mLoadListener.onAdCacheLoaded(mimoATNativeExpressAd);
                }
            }
        });
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return MimoATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return MimoATInitManager.getInstance().getNetworkName();
    }

    @Override
    public void destory() {
        // Fields are nulled after destroy so a second call does nothing.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (templateAd != null) {
            templateAd.destroy();
            templateAd = null;
        }
    }

}
