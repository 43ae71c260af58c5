// Stand-in for Umeng's UMConfigure: analytics off, every call is a no-op.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) { }
    public static void setProcessEvent(boolean enable) { }
    public static void setLogEnabled(boolean enable) { }
}
