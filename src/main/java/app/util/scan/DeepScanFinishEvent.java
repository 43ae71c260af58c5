package app.util.scan;

import app.clean.utils.scan.TaskSuccessEvent;

/** Task taskId (a path, short-video, large-file or safety scan, or a file delete) has finished. */
public class DeepScanFinishEvent extends TaskSuccessEvent {
    public DeepScanFinishEvent(int taskId) {
        super(taskId);
    }
}
