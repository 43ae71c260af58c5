package com.tencent.klevin.download;

/** Stand-in for the Klevin SDK's download listener. */
public interface DownloadStatusListener {
    void onDownloadStatusChanged(DownloadStatus status, DownloadTask task);
}
