package com.jalrevan.superclean.model.events;

/** Asks the ad layer to show (or skip) a pending ad of this type. */
public class PureAdEvent {
    private final String adType;
    private final boolean fromPopup;

    public PureAdEvent(String adType, boolean fromPopup) {
        this.adType = adType;
        this.fromPopup = fromPopup;
    }

    public String getAdType() {
        return adType;
    }

    public boolean isFromPopup() {
        return fromPopup;
    }
}
