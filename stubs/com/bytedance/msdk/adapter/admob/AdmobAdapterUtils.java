package com.bytedance.msdk.adapter.admob;

import android.content.Context;

import com.bytedance.msdk.api.TTVideoOption;
import com.google.android.gms.ads.MobileAds;

/** Stand-in for GroMore's AdMob adapter helper: applies the slot's video option to AdMob. */
public class AdmobAdapterUtils {
    public static void setAdmobVideoOption(Context context, TTVideoOption option, String adUnitId) {
        if (option != null) MobileAds.setAppMuted(option.isMuted());
    }
}
