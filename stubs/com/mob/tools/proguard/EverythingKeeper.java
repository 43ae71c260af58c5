package com.mob.tools.proguard;

/** Stand-in for MobTools' marker of classes the shrinker keeps whole. */
public interface EverythingKeeper {
}
