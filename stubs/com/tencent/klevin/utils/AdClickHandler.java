package com.tencent.klevin.utils;

import android.app.Activity;

import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.download.DownloadManager;

/** Stand-in for the Klevin SDK's click handler: an ad click starts the app download (see DownloadManager). */
public class AdClickHandler {
    public interface AppStateListener {
        void onLeave();

        void onReturn();
    }

    /** The stand-in never leaves the app for a store or browser, so no listener is ever told. */
    public static void registerListener(String key, AppStateListener listener) { }

    public static void unregisterListener(String key) { }

    public static void handleClick(Activity activity, String url, AdInfo adInfo) { download(activity, url, adInfo); }

    public static void download(Activity activity, String url, AdInfo adInfo) {
        DownloadUtils.startDownload(activity, url, adInfo, false, "ad_download");
    }

    public static void startDownload(String url, AdInfo adInfo, String sceneType) { DownloadManager.getInstance().start(url); }
}
