/*
 * Row type for videos; only hands its group to AbsCleanItem.
 */
package com.jalrevan.superclean.model.clean.item;

import com.jalrevan.superclean.model.clean.CleanObjectGroup;

public class CleanItem_Video extends AbsCleanItem {
    public CleanItem_Video(CleanObjectGroup group) {
        super(group);
    }
}
