package com.jalrevan.superclean.model.events;

/** Sort (0 name, 1 default, 2 time, 3 size) or, with text, search in the app lists. */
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
