package com.jalrevan.superclean.model.events;

import com.jalrevan.superclean.model.BaseItem;

/** One file found by a path scan of task taskId. */
public class DeepScanEvent {
    private final int taskId;
    private final BaseItem item;

    public DeepScanEvent(int taskId, BaseItem item) {
        this.taskId = taskId;
        this.item = item;
    }

    public int getTaskId() {
        return taskId;
    }

    public BaseItem getItem() {
        return item;
    }
}
