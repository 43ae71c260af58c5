/*
 * Row type for audio; only hands its group to AbsCleanItem.
 */
package com.jalrevan.superclean.model.clean.item;

import com.jalrevan.superclean.model.clean.CleanObjectGroup;

public class CleanItem_Audio extends AbsCleanItem {
    public CleanItem_Audio(CleanObjectGroup group) {
        super(group);
    }
}
