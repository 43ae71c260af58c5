/*
 * Mutable bean for one installed app, filled through setters. The icon is a transient Drawable, so
 * serialized copies arrive without it, while every other field is kept.
 */
package com.jalrevan.superclean.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

/** An installed app as found by the app scan; Gson and Serializable skip the icon. */
public class AppEntity implements Serializable {
    private String appName;
    private String packname;
    private long cacheSize;
    private long appSize;
    private long installTime;
    private String[] permissions;
    /**
     * transient: Java serialization and Gson both skip it, so a copy restored that way returns
     * null from getAppIcon.
     */
    private transient Drawable appIcon;

    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getPackname() { return packname; }
    public void setPackname(String packname) { this.packname = packname; }
    public long getCacheSize() { return cacheSize; }
    public void setCacheSize(long cacheSize) { this.cacheSize = cacheSize; }
    public long getAppSize() { return appSize; }
    public void setAppSize(long appSize) { this.appSize = appSize; }
    public long getInstallTime() { return installTime; }
    public void setInstallTime(long installTime) { this.installTime = installTime; }
    public String[] getPermissions() { return permissions; }
    public void setPermissions(String[] permissions) { this.permissions = permissions; }
    public Drawable getAppIcon() { return appIcon; }
    /**
     * Wraps the bitmap in a BitmapDrawable with no Resources, so it is not scaled for screen
     * density; null clears the icon. The getter returns a Drawable while the setter takes a
     * Bitmap.
     */
    public void setAppIcon(Bitmap icon) { this.appIcon = icon == null ? null : new BitmapDrawable(null, icon); }
}
