package com.tencent.klevin.ads.widget;

import android.content.Context;
import android.widget.VideoView;

/** Stand-in for the Klevin SDK's splash video view, over android.widget.VideoView. */
public class FixedTextureVideoView extends VideoView {
    public FixedTextureVideoView(Context context) { super(context); }

    public void setFixedSize(int width, int height) { getHolder().setFixedSize(width, height); }
    public void pausePlayback() { pause(); }
    public void releasePlayback() { stopPlayback(); }
}
