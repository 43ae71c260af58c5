package com.jalrevan.superclean.model.events;

/** The formatted size of the checked files. */
public class CheckMsg {
    private final String fileSize;

    public CheckMsg(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileSize() {
        return fileSize;
    }
}
