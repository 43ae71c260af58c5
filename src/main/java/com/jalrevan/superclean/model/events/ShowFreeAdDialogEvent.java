package com.jalrevan.superclean.model.events;

/** Asks the clean page to show the free-ad guide. */
public class ShowFreeAdDialogEvent {
    private final int type;

    public ShowFreeAdDialogEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
