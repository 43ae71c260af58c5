package com.jalrevan.superclean.model.events;

/** Asks the function screens to close and go back home. */
public class EventGoHomePage {
    private final int pageType;

    public EventGoHomePage(int pageType) {
        this.pageType = pageType;
    }

    public int getPageType() {
        return pageType;
    }
}
