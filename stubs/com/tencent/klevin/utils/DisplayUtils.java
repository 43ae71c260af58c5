package com.tencent.klevin.utils;

import android.content.Context;

/** Stand-in for the Klevin SDK's display helper. */
public class DisplayUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
