/*
 * Callbacks that NativeMediaView forwards, plus the attach states it records and replays to a
 * newly set listener.
 */
package com.tencent.klevin.ads.nativ.view;

import android.view.MotionEvent;

/**
 * 自定义View状态监听器。
 */
public interface ViewStatusListener {

    int STATE_INITIAL = 0x01;
    int STATE_ATTACHED = 0x02;
    int STATE_DETACHED = 0x03;

    void onAttached();

    void onTouchEvent(MotionEvent event);

    void onFocusChanged(boolean hasWindowFocus);

    void onVisibilityChanged(int visibility);

    void onDetached();
}
