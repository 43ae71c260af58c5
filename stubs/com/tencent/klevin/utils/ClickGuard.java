package com.tencent.klevin.utils;

import android.os.SystemClock;

/** Stand-in for the Klevin SDK's double-click filter: a click within 500 ms of the last one is fast. */
public class ClickGuard {
    private static long last = -1000;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - last < 500;
        last = now;
        return fast;
    }
}
