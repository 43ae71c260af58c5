/*
 * A lazily created singleton that initializes the ad SDK once per process and reports readiness to
 * adapters through MediationInitCallback. After the initialized flag is set, initSDK answers
 * onSuccess at once. Otherwise it calls MimoSdk.init with the application context and sets the
 * flag only if that call returns normally. Adapters also read the network name and version from
 * it.
 */
package com.anythink.network.mimo;

import android.content.Context;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.miui.zeus.mimo.sdk.MimoSdk;

import java.util.HashMap;
import java.util.Map;

public class MimoATInitManager extends ATInitMediation {
    private static MimoATInitManager instance;
    /**
     * Set only after init returns normally, so a failed init is attempted again on the next call.
     */
    private boolean initialized = false;
    public static final String TAG = "MimoATInitManager";

    /**
     * Synchronized so concurrent first callers receive the same instance.
     */
    public static synchronized MimoATInitManager getInstance() {
        if (instance == null) {
            instance = new MimoATInitManager();
        }
        return instance;
    }

    @Override
    public String getNetworkVersion() {
        return MimoATConst.getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return "Mimo";
    }

    @Override
    public String getNetworkSDKClass() {
        return "com.miui.zeus.mimo.sdk.MimoSdk";
    }

    @Override
    public Map<String, Boolean> getPluginClassStatus() {
        // Keys are file-name patterns of helper libraries; each starts false and is set true in
        // its own try block.
        Map<String, Boolean> pluginStatusMap = new HashMap<>();
        pluginStatusMap.put("glide-*.aar", false);
        pluginStatusMap.put("gifdecoder-*.jar", false);
        pluginStatusMap.put("disklrucache-*.jar", false);

        try {
            pluginStatusMap.put("glide-*.aar", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            pluginStatusMap.put("gifdecoder-*.jar", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            pluginStatusMap.put("disklrucache-*.jar", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return pluginStatusMap;
    }

    public void initSDK(Context context, Map<String, Object> map) {
        // For callers that need no result; success or failure is visible only through later
        // initSDK calls.
        this.initSDK(context, map, null);
    }

    @Override
    public void initSDK(Context context, Map<String, Object> serviceExtras, MediationInitCallback callback) {
        if (initialized) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        try {
            // Passing the application context keeps the SDK from holding a short-lived Activity.
            MimoSdk.init(context.getApplicationContext());
            initialized = true;
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            // The exception message can be null, in which case onFail receives null.
            if (callback != null)
                callback.onFail(e.getMessage());
        }
    }

    public interface InitListener {
        void onSuccess();

        void onError(Throwable t);
    }

}
