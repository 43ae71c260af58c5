package com.bytedance.msdk.adapter.util;

import android.util.Log;

/** Stand-in for GroMore's logger, over android.util.Log. */
public class Logger {
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
}
