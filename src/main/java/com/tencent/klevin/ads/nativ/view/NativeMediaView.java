/*
 * FrameLayout that hosts the shared video views and sizes itself to the video's aspect ratio once
 * setVideoSize gets two positive values. It forwards touch, window attach and detach, focus and
 * window visibility events to one ViewStatusListener. The last attach or detach is kept in
 * windowState and replayed to a listener set later, so a late listener still learns the current
 * state. Click listeners other than ClickableListener are ignored.
 */
package com.tencent.klevin.ads.nativ.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class NativeMediaView extends FrameLayout {

    private int videoWidth;
    private int videoHeight;
    private ViewStatusListener statusListener;
    /**
     * Stays at the initial state until the first attach, so no replay happens before that.
     */
    private int windowState = ViewStatusListener.STATE_INITIAL;

    public NativeMediaView(Context context) {
        super(context);
    }

    public NativeMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (statusListener != null) {
            // The listener sees every event before the children; it cannot consume it, since
            // dispatch always continues.
            statusListener.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        windowState = ViewStatusListener.STATE_ATTACHED;
        if (statusListener != null) {
            statusListener.onAttached();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        windowState = ViewStatusListener.STATE_DETACHED;
        if (statusListener != null) {
            statusListener.onDetached();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoWidth > 0 && videoHeight > 0) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);

            // One pixel is added after the integer division. Example with a 1280×720 video at
            // width 1080: 1080·720/1280 = 607.5 truncates to 607, and the height becomes 608. A
            // zero height takes this width-driven branch.
            if (w * videoHeight < videoWidth * h || h == 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(w * videoHeight / videoWidth + 1,
                        MeasureSpec.EXACTLY);
            } else if (w * videoHeight > videoWidth * h || w == 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(videoWidth * h / videoHeight + 1,
                        MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            } else {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (statusListener != null) {
            statusListener.onFocusChanged(hasWindowFocus);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (statusListener != null) {
            statusListener.onVisibilityChanged(visibility);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Plain OnClickListener instances and null fail the instanceof check, so neither changes
        // the current listener.
        if (l instanceof ClickableListener) {
            super.setOnClickListener(l);
        }
    }

    public void setViewStatusListener(ViewStatusListener listener) {
        this.statusListener = listener;
        if (listener != null) {
            // The initial state triggers no callback.
            switch (windowState) {
                case ViewStatusListener.STATE_ATTACHED:
                    listener.onAttached();
                    break;
                case ViewStatusListener.STATE_DETACHED:
                    listener.onDetached();
                    break;
            }
        }
    }

    /**
     * Marker type that callers must implement for setOnClickListener to accept a listener.
     */
    public interface ClickableListener extends OnClickListener {
    }
}
