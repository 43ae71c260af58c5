/*
 * Row type for downloads; only hands its group to AbsCleanItem.
 */
package com.jalrevan.superclean.model.clean.item;

import com.jalrevan.superclean.model.clean.CleanObjectGroup;

public class CleanItem_Download extends AbsCleanItem {
    public CleanItem_Download(CleanObjectGroup group) {
        super(group);
    }
}
