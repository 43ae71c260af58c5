package com.jalrevan.superclean.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalrevan.superclean.view.adapter.CleanCustomAdapter;

import java.io.Serializable;

/**
 * A found file. type: "image", "video", "audio", "doc", "apk", "archive", "tmp" or "other".
 * Items are equal when their paths are, so Gson copies match the shown rows.
 */
public class BaseItem implements MultiItemEntity, Serializable {
    private String name;
    private String path;
    private String type;
    private long size;
    private byte[] appIconByte;

    public BaseItem() {
    }

    public BaseItem(String name, String path, String type, long size) {
        this.name = name;
        this.path = path;
        this.type = type;
        this.size = size;
    }

    public String getName() { return name; }
    public String getPath() { return path; }
    public String getType() { return type; }
    public long getSize() { return size; }
    public byte[] getAppIconByte() { return appIconByte; }

    @Override
    public int getItemType() {
        return CleanCustomAdapter.TYPE_BASE_ITEM;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BaseItem && path != null && path.equals(((BaseItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
