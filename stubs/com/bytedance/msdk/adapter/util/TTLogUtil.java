package com.bytedance.msdk.adapter.util;

/** Stand-in for GroMore's log-tag helper: a prefix naming the slot. */
public class TTLogUtil {
    public static String getTagThirdLevelById(String rit, String adSlotId) { return "[" + rit + "/" + adSlotId + "] "; }
}
