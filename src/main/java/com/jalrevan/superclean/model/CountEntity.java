package com.jalrevan.superclean.model;

import java.util.ArrayList;

/**
 * Result of the app scan. installApps: the pre-installed (system-flagged) apps, whose caches the
 * junk list sums as one "系统缓存" node; systemApps: the apps the user installed on the system,
 * listed one by one (junk tree, app manager).
 */
public class CountEntity {
    private ArrayList<AppEntity> installApps = new ArrayList<>();
    private ArrayList<AppEntity> systemApps = new ArrayList<>();

    public ArrayList<AppEntity> getInstallApps() { return installApps; }
    public ArrayList<AppEntity> getSystemApps() { return systemApps; }
}
