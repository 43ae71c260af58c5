package com.jalrevan.superclean.model;

/** An entry of the tools list: 0 section header, 1 tool, others spacers. */
public class FunctionItem {
    public int type;
    public int title;
    public int icon;

    public FunctionItem(int type) {
        this.type = type;
    }

    public FunctionItem(int type, int title) {
        this(type);
        this.title = title;
    }

    public FunctionItem(int type, int title, int icon) {
        this(type, title);
        this.icon = icon;
    }
}
