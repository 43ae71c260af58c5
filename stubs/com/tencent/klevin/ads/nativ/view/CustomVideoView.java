package com.tencent.klevin.ads.nativ.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

/** Stand-in for the Klevin SDK's feed video view, over android.widget.VideoView. */
public class CustomVideoView extends VideoView implements VideoPlayer {
    public enum VideoState { IDLE, PLAYING, PAUSE, END }

    private VideoState state = VideoState.IDLE;
    private MediaPlayer player;
    private boolean muted;

    public CustomVideoView(Context context) {
        super(context);
        setOnPreparedListener(mp -> { player = mp; applyVolume(); });
        setOnCompletionListener(mp -> state = VideoState.END);
    }

    @Override
    public void start() { super.start(); state = VideoState.PLAYING; }

    @Override
    public void pause() { super.pause(); state = VideoState.PAUSE; }

    public void mute() { muted = true; applyVolume(); }
    public void unmute() { muted = false; applyVolume(); }
    public boolean isMuted() { return muted; }
    public VideoState getVideoState() { return state; }

    /** The stand-in's video has no controller of its own to show or hide on a tap. */
    public void setDisableChangeControllerVisibility(boolean disable) { }

    private void applyVolume() { if (player != null) player.setVolume(muted ? 0 : 1, muted ? 0 : 1); }
}
