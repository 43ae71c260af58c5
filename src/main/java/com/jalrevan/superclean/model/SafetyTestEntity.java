package com.jalrevan.superclean.model;

import java.util.ArrayList;

/** One permission group of the safety check with the apps that request it. */
public class SafetyTestEntity {
    private String title;
    private ArrayList<AppEntity> locations;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public ArrayList<AppEntity> getLocations() { return locations; }
    public void setLocations(ArrayList<AppEntity> locations) { this.locations = locations; }
}
