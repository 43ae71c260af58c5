package com.jalrevan.superclean.model.events;

/** Sort (0 name, 1 default, 4 time, 3 size) or search (2, with the text) in the app lists. */
public class SearchMsg {
    private final int type;
    private final String text;

    public SearchMsg(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
