// Stand-in for the Baidu content SDK item: the stand-in manager never returns items.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface IBasicCPUData {
    String getType();

    String getTitle();

    List<String> getImageUrls();

    List<String> getSmallImageUrls();

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, CpuNativeStatusCB cb);

    interface CpuNativeStatusCB {
        void onAdDownloadWindowShow();
        void onAdStatusChanged(String pkg, int status);
        void onNotifyPerformance(String info);
        void onPermissionClose();
        void onPermissionShow();
        void onPrivacyClick();
        void onPrivacyLpClose();
    }
}
