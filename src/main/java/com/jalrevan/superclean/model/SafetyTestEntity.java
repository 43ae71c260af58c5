package com.jalrevan.superclean.model;

import java.util.ArrayList;

/** One permission group of the safety check with the apps that request it. */
public class SafetyTestEntity {
    private String title;
    private ArrayList<AppEntity> apps;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public ArrayList<AppEntity> getApps() { return apps; }
    public void setApps(ArrayList<AppEntity> apps) { this.apps = apps; }
}
