package com.anythink.core.api;

/** Stand-in for AnyThink's callback of a network SDK's start. */
public interface MediationInitCallback {
    void onSuccess();

    void onFail(String errorMsg);
}
