/*
 * Immutable result of one APK scan. CleanManager.startApkScan posts it once per task with every
 * APK it found, and posts an empty list when there are none.
 */
package com.jalrevan.superclean.model.events;

import com.jalrevan.superclean.model.ApkEntity;

import java.util.List;

/** The APK files found by task taskId. */
public class FindApkMsg {
    private final int taskId;
    private final List<ApkEntity> apkList;

    public FindApkMsg(int taskId, List<ApkEntity> apkList) {
        this.taskId = taskId;
        this.apkList = apkList;
    }

    public int getTaskId() {
        return taskId;
    }

    public List<ApkEntity> getApkList() {
        return apkList;
    }
}
