package com.tencent.klevin.utils;

import android.app.Activity;

import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.download.DownloadManager;

/** Stand-in for the Klevin SDK's download starter: hands the URL to DownloadManager. */
public class DownloadUtils {
    public static void startDownload(Activity activity, String url, AdInfo adInfo, boolean directly, String sceneType) {
        DownloadManager.getInstance().start(url);
    }
}
