package com.tencent.klevin.base.log;

import android.util.Log;

/** Stand-in for the Klevin SDK's logger, over android.util.Log. */
public class ARMLog {
    public static void e(String tag, String msg) { Log.e(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void v(String tag, String msg) { Log.v(tag, msg); }
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void s(String tag, String msg) { Log.i(tag, msg); }
}
