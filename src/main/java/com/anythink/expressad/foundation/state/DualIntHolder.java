/*
 * Holds a pair of int values that stay zero until set; every accessor is private, so only code
 * inside this class can read or change them.
 */
package com.anythink.expressad.foundation.state;

public final class DualIntHolder {

    private int first;
    private int second;

    /**
     * Getters for members.
     */
    private int getFirst() {
        return first;
    }

    private int getSecond() {
        return second;
    }

    /**
     * Setters for members.
     */
    private void setFirst(int first) {
        this.first = first;
    }

    private void setSecond(int second) {
        this.second = second;
    }

}
