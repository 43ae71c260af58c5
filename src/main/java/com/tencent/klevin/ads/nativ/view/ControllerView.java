/*
 * Contract for a video overlay that is shown, hidden, refreshes its mute icon and drives a player.
 */
package com.tencent.klevin.ads.nativ.view;

public interface ControllerView {

    void show();

    void hide();

    void updateMuteState();

    boolean isShown();

    void setMediaPlayer(VideoPlayer player);
}
