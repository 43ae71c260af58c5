/*
 * Starts the ad library through AdsManager with the application context. The success flag goes two
 * ways: to a LiveData that observers can watch, and directly to an optional callback.
 */
package com.jalrevan.superclean.model.statistic;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.pksmo.lib_ads.AdsManager;

/** Starts the ad library and tells whether it is ready. */
public class AdStatisticsHelper {
    /**
     * Has no value until init runs, so observers added before init see nothing. Afterwards it
     * holds true or false.
     */
    public static final MutableLiveData<Boolean> isAdsLibInit = new MutableLiveData<>();
    private static boolean popupEnable;

    public static void init(Context context, String channel, String versionName, OnAdStatisticsInitCallback callback) {
        boolean succeed = AdsManager.GetInstance().init(context.getApplicationContext(), channel, versionName);
        // postValue can be called from any thread, and observers receive the value later on the
        // main thread.
        isAdsLibInit.postValue(succeed);
        if (callback != null) {
            // Runs synchronously on the caller's thread, before LiveData observers get the posted
            // value.
            callback.onInitResult(succeed);
        }
    }

    public static void setPopupEnable(Context context) {
        popupEnable = true;
    }
}
