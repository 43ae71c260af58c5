/*
 * Immutable event pairing one found junk item with the id of the scan task that reported it, so a
 * receiver can tell which task each item came from.
 */
package app.clean.utils.scan;

import com.jalrevan.superclean.model.BaseItem;

/** One junk file found by task taskId. */
public class ScanCacheEvent {
    private final int taskId;
    private final BaseItem item;

    public ScanCacheEvent(int taskId, BaseItem item) {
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
