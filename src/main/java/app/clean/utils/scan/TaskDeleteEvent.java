package app.clean.utils.scan;

import app.util.scan.DeepScanEvent2;

/** Delete task taskId has finished. */
public class TaskDeleteEvent extends DeepScanEvent2 {
    public TaskDeleteEvent(int taskId) {
        super(taskId);
    }
}
