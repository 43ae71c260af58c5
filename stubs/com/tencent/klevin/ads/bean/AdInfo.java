package com.tencent.klevin.ads.bean;

import com.tencent.klevin.base.log.ARMLog;

import java.io.Serializable;
import java.util.Map;

/** Stand-in for the Klevin SDK's ad data as the SDK hands it to its screens; tracking goes to the log (no network). */
public class AdInfo implements Serializable {
    public long template;
    public String landingPage, downloadUrl, creativeLocalFile, requestId, developer, appUpdateTime, appVersion,
            permissionDescUrl, privacyPolicyUrl;
    public VideoInfo videoInfo;
    public AdICardInfo iCardInfo;

    public long getTemplate() { return template; }
    public String getLandingPage() { return landingPage; }
    public String getDownloadUrl() { return downloadUrl; }
    public String getCreativeLocalFile() { return creativeLocalFile; }
    public String getRequestId() { return requestId; }
    public String getDeveloper() { return developer; }
    public String getAppUpdateTime() { return appUpdateTime; }
    public String getAppVersion() { return appVersion; }
    public String getPermissionDescUrl() { return permissionDescUrl; }
    public String getPrivacyPolicyUrl() { return privacyPolicyUrl; }
    public VideoInfo getVideoInfo() { return videoInfo; }
    public AdICardInfo getICardInfo() { return iCardInfo; }

    public void trackingEvent(int type, Map<String, Object> macros) { ARMLog.i("KLEVINSDK_track", type + " " + macros); }

    public static class VideoInfo implements Serializable {
        public long duration;
        public String url;
        public CoverInfo coverInfo = new CoverInfo();

        public long getDuration() { return duration; }
        public String getUrl() { return url; }
        public CoverInfo getCoverInfo() { return coverInfo; }
    }

    public static class CoverInfo implements Serializable {
        public String url;

        public String getUrl() { return url; }
    }
}
