package com.mob.tools.network;

/** Stand-in for MobTools' HTTP connection type (the helpers in the tree only name it). */
public interface HttpConnection {
}
