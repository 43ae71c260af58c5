/*
 * Header item for one app in the short-video list, holding that app's files and a selected flag.
 */
package com.jalrevan.superclean.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalrevan.superclean.view.adapter.CleanCustomAdapter;

import java.util.ArrayList;
import java.util.List;

/** The short-video files of one app. */
public class ShortVideoGroupBean implements MultiItemEntity {
    private final String name;
    /**
     * Created once and returned directly; callers fill it through getList.
     */
    private final List<ShortVideoItem> list = new ArrayList<>();
    /**
     * Not linked to the items' checkboxes; nothing here keeps the two in step.
     */
    private boolean selected;

    public ShortVideoGroupBean(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public List<ShortVideoItem> getList() { return list; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }

    @Override
    public int getItemType() {
        // Makes the multi-type adapter draw this as a group row rather than a file row.
        return CleanCustomAdapter.TYPE_SHORT_VIDEO_GROUP;
    }
}
