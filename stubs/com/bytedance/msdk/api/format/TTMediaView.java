package com.bytedance.msdk.api.format;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for GroMore's container of a native ad's video. */
public class TTMediaView extends FrameLayout {
    public TTMediaView(Context context) { super(context); }

    public TTMediaView(Context context, AttributeSet attrs) { super(context, attrs); }
}
