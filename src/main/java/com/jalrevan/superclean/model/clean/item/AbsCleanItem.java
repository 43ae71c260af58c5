package com.jalrevan.superclean.model.clean.item;

import com.jalrevan.superclean.model.clean.CleanObjectGroup;

/** A row of the clean page's list; group is null for the ad and cache-scan rows. */
public abstract class AbsCleanItem {
    public final CleanObjectGroup group;

    public AbsCleanItem(CleanObjectGroup group) {
        this.group = group;
    }
}
