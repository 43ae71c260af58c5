/*
 * Collects a scan's files in the order they are added and derives its totals on each call.
 * getTotalLength sums fileSizeBytes afresh, so an empty group gives 0. getObjectList returns the
 * live list, so changes callers make to it show up in the count and the totals.
 */
package com.jalrevan.superclean.model.clean;

import app.utils.common.FileSizeFormatter;

import java.util.ArrayList;
import java.util.List;

/** A named group of files found by a scan. */
public class CleanObjectGroup {
    private final String groupName;
    private final List<CleanObject> objectList = new ArrayList<>();

    public CleanObjectGroup(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void addObject(CleanObject object) {
        objectList.add(object);
    }

    public List<CleanObject> getObjectList() {
        return objectList;
    }

    public int getObjectCount() {
        return objectList.size();
    }

    public long getTotalLength() {
        long total = 0;
        for (CleanObject object : objectList) {
            total += object.fileSizeBytes;
        }
        return total;
    }

    public String getFriendyTotalSize() {
        return FileSizeFormatter.formatSize(getTotalLength());
    }
}
