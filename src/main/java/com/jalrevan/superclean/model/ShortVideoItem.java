/*
 * A BaseItem fixed to type "video", with a checkbox state and a transient thumbnail.
 */
package com.jalrevan.superclean.model;

import android.graphics.Bitmap;

import com.jalrevan.superclean.view.adapter.CleanCustomAdapter;

/** A short-video cache file of one app. */
public class ShortVideoItem extends BaseItem {
    /**
     * Equality comes from BaseItem's path, so two items differing only in checkbox state are
     * equal.
     */
    private boolean checkbox;
    private transient Bitmap thumb;

    public ShortVideoItem(String name, String path, long size) {
        super(name, path, "video", size);
    }

    public boolean isCheckbox() { return checkbox; }
    public void setCheckbox(boolean checkbox) { this.checkbox = checkbox; }
    public Bitmap getThumb() { return thumb; }

    @Override
    public int getItemType() {
        // Overrides BaseItem's type so the adapter draws a short-video row.
        return CleanCustomAdapter.TYPE_SHORT_VIDEO_ITEM;
    }
}
