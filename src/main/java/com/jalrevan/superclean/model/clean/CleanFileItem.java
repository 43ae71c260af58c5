/*
 * Copies a BaseItem's name, path, type and size into a new row, which carries its own checkbox
 * flag (false at start) and reports TYPE_CLEAN_FILE_ITEM.
 */
package com.jalrevan.superclean.model.clean;

import com.jalrevan.superclean.model.BaseItem;
import com.jalrevan.superclean.view.adapter.CleanCustomAdapter;

/** A checkable file row inside a CleanFileEntity; same JSON fields as BaseItem. */
public class CleanFileItem extends BaseItem {
    private boolean checkbox;

    public CleanFileItem(BaseItem item) {
        super(item.getName(), item.getPath(), item.getType(), item.getSize());
    }

    public boolean isCheckbox() { return checkbox; }
    public void setCheckbox(boolean checkbox) { this.checkbox = checkbox; }

    @Override
    public int getItemType() {
        return CleanCustomAdapter.TYPE_CLEAN_FILE_ITEM;
    }
}
