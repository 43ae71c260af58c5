package com.tencent.klevin.ads.nativ.view;

/**
 * VideoControllerView reads isPlaying and isMuted to choose its play and mute icons.
 */
public interface VideoPlayer {

    interface PlayerListener {
        /** 准备就绪。 */
        void onPrepared();

        /** 播放进度变化。 */
        void onProgress(int currentPosition, int duration);

        /** 暂停。 */
        void onPaused();

        /** 恢复播放。 */
        void onResumed();

        /** 结束播放。 */
        void onEnded();

        /** 出错。 */
        void onError();
    }

    /** 开始播放、恢复播放。 */
    void start();


    /** 暂停播放。 */
    void pause();

    /** 静音。 */
    void mute();

    /** 开音。 */
    void unmute();

    /** 是否正在播放。 */
    boolean isPlaying();

    /** 是否静音。 */
    boolean isMuted();
}
