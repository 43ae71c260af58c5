package com.tencent.klevin.download;

import com.tencent.klevin.utils.UrlUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the Klevin SDK's download manager: with no network a started download fails at once. */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final List<DownloadStatusListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() { return INSTANCE; }

    public void addListener(DownloadStatusListener l) { listeners.add(l); }

    public void removeListener(DownloadStatusListener l) { listeners.remove(l); }

    public DownloadTask getTask(String url, String key) { return tasks.get(key); }

    public void start(String url) {
        DownloadTask task = new DownloadTask(UrlUtils.toKey(url), "");
        task.status = DownloadStatus.FAILED;
        tasks.put(task.key, task);
        for (DownloadStatusListener l : listeners) l.onDownloadStatusChanged(task.status, task);
    }
}
