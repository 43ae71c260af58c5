/*
 * Serializable value object for one found APK file, so it can travel in an Intent or Bundle. All
 * six fields are set once in the constructor and have only getters, so an instance does not change
 * after creation. Nothing checks the arguments, so any string may be null.
 */
package com.jalrevan.superclean.model;

import java.io.Serializable;

/** An APK file found on storage; install is true when its package is installed. */
public class ApkEntity implements Serializable {
    private String name;
    private String path;
    private String packageName;
    private String versionName;
    private long apkSize;
    private boolean install;

    public ApkEntity(String name, String path, String packageName, String versionName, long apkSize, boolean install) {
        this.name = name;
        this.path = path;
        this.packageName = packageName;
        this.versionName = versionName;
        this.apkSize = apkSize;
        this.install = install;
    }

    public String getName() { return name; }
    public String getPath() { return path; }
    public String getPackageName() { return packageName; }
    public String getVersionName() { return versionName; }
    public long getApkSize() { return apkSize; }
    public boolean isInstall() { return install; }
}
