/*
 * A plain mutable bean: each field is read and written only through its own getter and setter,
 * with no checks, so null names, icons or item lists pass through as given. items is typed
 * List<?>, so code reading it must cast each element itself.
 */
package com.jalrevan.superclean.model;

import android.graphics.drawable.Drawable;

import java.util.List;

/** A node of the junk tree; items are the file paths a delete removes. */
public class TreeItemBean {
    private String id;
    private String pid;
    private String name;
    private int iconType;
    private long cacheSize;
    private Drawable drawableIcon;
    private List<?> items;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getIconType() { return iconType; }
    public void setIconType(int iconType) { this.iconType = iconType; }
    public long getCacheSize() { return cacheSize; }
    public void setCacheSize(long cacheSize) { this.cacheSize = cacheSize; }
    public Drawable getDrawableIcon() { return drawableIcon; }
    public void setDrawableIcon(Drawable drawableIcon) { this.drawableIcon = drawableIcon; }
    public List<?> getItems() { return items; }
    public void setItems(List<?> items) { this.items = items; }
}
