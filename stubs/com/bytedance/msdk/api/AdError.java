package com.bytedance.msdk.api;

/** Stand-in for GroMore's load error (name made up: the adapters only pass it on). */
public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) { this.code = code; this.message = message; }
}
