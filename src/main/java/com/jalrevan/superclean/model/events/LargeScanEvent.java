package com.jalrevan.superclean.model.events;

import com.jalrevan.superclean.model.BaseItem;

import java.util.List;

/** The large files of one type (video, image, audio, doc, apk) found by task taskId. */
public class LargeScanEvent {
    private final int taskId;
    private final String type;
    private final List<BaseItem> items;
    private final long size;

    public LargeScanEvent(int taskId, String type, List<BaseItem> items, long size) {
        this.taskId = taskId;
        this.type = type;
        this.items = items;
        this.size = size;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getType() {
        return type;
    }

    public List<BaseItem> getItems() {
        return items;
    }

    public long getSize() {
        return size;
    }
}
