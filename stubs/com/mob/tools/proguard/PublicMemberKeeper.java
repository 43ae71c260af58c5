package com.mob.tools.proguard;

/** Stand-in for MobTools' marker of classes whose public members the shrinker keeps. */
public interface PublicMemberKeeper {
}
