package com.jalrevan.superclean.model.clean.item;

import com.jalrevan.superclean.model.clean.CleanObjectGroup;

/** The junk-scan row; shows when the cache was last cleaned. */
public class CleanItem_CacheScan extends AbsCleanItem {
    public long lastCleanCacheTimeMs;

    public CleanItem_CacheScan(CleanObjectGroup group) {
        super(group);
    }
}
