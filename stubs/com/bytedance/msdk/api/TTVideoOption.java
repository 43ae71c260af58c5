package com.bytedance.msdk.api;

/** Stand-in for GroMore's video option of a slot. */
public class TTVideoOption {
    private final boolean muted;

    public TTVideoOption(boolean muted) { this.muted = muted; }

    public boolean isMuted() { return muted; }
}
