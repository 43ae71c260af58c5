/*
 * Row type for images; only hands its group to AbsCleanItem.
 */
package com.jalrevan.superclean.model.clean.item;

import com.jalrevan.superclean.model.clean.CleanObjectGroup;

public class CleanItem_Image extends AbsCleanItem {
    public CleanItem_Image(CleanObjectGroup group) {
        super(group);
    }
}
