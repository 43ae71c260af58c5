/*
 * Row type for documents; only hands its group to AbsCleanItem.
 */
package com.jalrevan.superclean.model.clean.item;

import com.jalrevan.superclean.model.clean.CleanObjectGroup;

public class CleanItem_Doc extends AbsCleanItem {
    public CleanItem_Doc(CleanObjectGroup group) {
        super(group);
    }
}
