/*
 * Header row that only carries an icon resource and a name, both fixed at construction, and
 * reports TYPE_DEEP_ITEM to the adapter.
 */
package com.jalrevan.superclean.model.clean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalrevan.superclean.view.adapter.CleanCustomAdapter;

/** A header row of a deep-clean list. */
public class DeepItemViewEntity implements MultiItemEntity {
    private final int iconRes;
    private final String name;

    public DeepItemViewEntity(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }

    public int getIconRes() { return iconRes; }
    public String getName() { return name; }

    @Override
    public int getItemType() {
        return CleanCustomAdapter.TYPE_DEEP_ITEM;
    }
}
