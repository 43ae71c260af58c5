package app.util.scan;

import app.clean.utils.scan.TaskSuccessEvent;

/** Task taskId (a path, short-video, large-file or safety scan, or a file delete) has finished. */
public class DeepScanEvent2 extends TaskSuccessEvent {
    public DeepScanEvent2(int taskId) {
        super(taskId);
    }
}
