/*
 * Immutable event that CleanManager.createDeepTask posts once per video file. taskId lets a
 * subscriber ignore events from other scans, and appName is that app's key in CachePathStore.
 */
package com.jalrevan.superclean.model.events;

import com.jalrevan.superclean.model.ShortVideoItem;

/** One short-video file of app appName found by task taskId. */
public class ShortVideoScanEvent {
    private final int taskId;
    private final String appName;
    private final ShortVideoItem item;

    public ShortVideoScanEvent(int taskId, String appName, ShortVideoItem item) {
        this.taskId = taskId;
        this.appName = appName;
        this.item = item;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getAppName() {
        return appName;
    }

    public ShortVideoItem getItem() {
        return item;
    }
}
