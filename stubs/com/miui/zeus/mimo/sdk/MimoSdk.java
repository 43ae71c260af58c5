package com.miui.zeus.mimo.sdk;

import android.content.Context;

/** Stand-in for the Mimo ad SDK's entry point: nothing to start; its ads answer "no ad". */
public class MimoSdk {
    public static void init(Context context) { }
}
