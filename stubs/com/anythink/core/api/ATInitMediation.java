package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

/** Stand-in for AnyThink's base of a network plug-in's start-up part. */
public abstract class ATInitMediation {
    public abstract String getNetworkVersion();

    public abstract String getNetworkName();

    public abstract String getNetworkSDKClass();

    public abstract Map<String, Boolean> getPluginClassStatus();

    public abstract void initSDK(Context context, Map<String, Object> serviceExtras, MediationInitCallback callback);
}
