package com.jalrevan.superclean.model.clean;

/** A named group of files found by a scan. */
public class CleanObjectGroup {
    private final String groupName;

    public CleanObjectGroup(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }
}
