package app.bus.event;

import com.jalrevan.superclean.model.clean.CleanObject;

/** Events of the file lists, the preview and the recycle bin: one per file. */
public class CleanEvents {
    public static class CleanObjectEvent {
        public String filePath;
        public String group;
    }

    /** The file was deleted for good. */
    public static class PhysicalDeleteEvent extends CleanObjectEvent {
    }

    /** The file went to the recycle bin. */
    public static class MoveToRubbishEvent extends CleanObjectEvent {
    }

    /** The preview deleted the file: the list it came from drops it. */
    public static class PreviewPhysicalDeleteEvent extends CleanObjectEvent {
    }

    /** The preview moved the file to the recycle bin: the list it came from drops it. */
    public static class PreviewMoveToRubbishEvent extends CleanObjectEvent {
    }

    /** The file came back from the recycle bin. */
    public static class RecoverFileEvent extends CleanObjectEvent {
        public CleanObject cleanObject;
    }
}
