package com.tencent.klevin.download;

import java.io.File;

/** Stand-in for the Klevin SDK's download task. */
public class DownloadTask {
    public DownloadStatus status = DownloadStatus.CREATE;
    public String packageName, key;
    public int progress;
    private final String filePath;

    public DownloadTask(String key, String filePath) { this.key = key; this.filePath = filePath; }

    public String getFilePath() { return filePath; }

    public boolean hasFile() { return new File(filePath).isFile(); }
}
