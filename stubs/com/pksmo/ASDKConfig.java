// Stand-in for the pksmo ad SDK config: decodes nothing (the cloud config stays unread), float icon setters are no-ops.
package com.pksmo;

import android.content.Context;

public class ASDKConfig {
    public static String DecryptData(Context context, String data) { return null; }
    public static void setFloatIconUrl(String url) { }
    public static void setFloatJumpUrl(String url) { }
}
