package com.jalrevan.superclean.model.events;

/** Asks the clean page to scan again. */
public class RefreshCleanFragmentEvent {
    public RefreshCleanFragmentEvent() {
    }
}
