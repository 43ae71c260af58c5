package com.tencent.klevin.utils;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Klevin SDK's main-thread helper. */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) { MAIN.postDelayed(r, delayMillis); }
}
