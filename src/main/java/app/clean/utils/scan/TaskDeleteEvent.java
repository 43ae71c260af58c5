package app.clean.utils.scan;

import app.util.scan.DeepScanFinishEvent;

/** Delete task taskId has finished. */
public class TaskDeleteEvent extends DeepScanFinishEvent {
    public TaskDeleteEvent(int taskId) {
        super(taskId);
    }
}
