/*
 * Row type for the ad slot; only hands its group to AbsCleanItem.
 */
package com.jalrevan.superclean.model.clean.item;

import com.jalrevan.superclean.model.clean.CleanObjectGroup;

public class CleanItem_Ad extends AbsCleanItem {
    public CleanItem_Ad(CleanObjectGroup group) {
        super(group);
    }
}
