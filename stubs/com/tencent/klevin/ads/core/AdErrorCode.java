package com.tencent.klevin.ads.core;

/** Stand-in for the Klevin SDK's error codes that its screens report. */
public enum AdErrorCode {
    AD_REQUEST_PARSEDATA_FAIL(1, "广告数据解析失败"), AD_VIDEO_PLAY_ERROR(2, "视频播放失败"), AD_IMG_SHOW_ERROR(3, "图片展示失败");

    public final int code;
    public final String message;

    AdErrorCode(int code, String message) { this.code = code; this.message = message; }
}
