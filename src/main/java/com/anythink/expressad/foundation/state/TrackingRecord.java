/*
 * A mutable record that carries a name, a start and end time, a count, a size and a description.
 * Each value is stored exactly as given, with no check between them, so an end time earlier than
 * the start is kept as is.
 */
package com.anythink.expressad.foundation.state;

public final class TrackingRecord {

    private String name;
    private long startTime;
    private int count;
    private int size;
    private long endTime;
    private String description;

    /**
     * Getters for members.
     */
    private String getName() {
        return name;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final int getCount() {
        return count;
    }

    public final int getSize() {
        return size;
    }

    public final String getDescription() {
        return description;
    }

    /**
     * Setters for members.
     */
    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSize(int size) {
        this.size = size;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

}
