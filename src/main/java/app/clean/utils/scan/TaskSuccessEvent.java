package app.clean.utils.scan;

/** Task taskId has finished (scan tasks; also delivered for DeepScanFinishEvent and TaskDeleteEvent). */
public class TaskSuccessEvent {
    private final int taskId;

    public TaskSuccessEvent(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskId() {
        return taskId;
    }
}
