/*
 * Draws a square chip outline with a horizontal line that sweeps from its top edge to its bottom
 * edge. startScanAnimation drives the line through the sweep field and redraws on each frame.
 * startScan is a separate 4 s timer that, when it ends, stops any running sweep and calls the
 * registered callback. The two are independent, so a caller starts the sweep itself if the line
 * should move during the timer.
 */
package com.jalrevan.superclean.view.widget.boostview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * CPU cooling scan: a chip with a scan line sweeping over it. startScan() runs the 4 s cooling
 * (pre-)animation whose end calls the callback; startScanAnimation() runs one 2 s sweep.
 */
public class ScanningCpuView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float sweep;
    private ValueAnimator sweepAnimator;
    private AnimEndCallback callBack;

    public interface AnimEndCallback {
        void animEnd();
    }

    public ScanningCpuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setPreAnimFinishCallBack(AnimEndCallback callBack) {
        this.callBack = callBack;
    }

    public void startScan() {
        // This animator has no update listener; it only measures the 4 s before the end handling
        // below.
        ValueAnimator pre = ValueAnimator.ofFloat(0f, 1f).setDuration(4000);
        pre.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (sweepAnimator != null) {
                    sweepAnimator.cancel();
                }
                if (callBack != null) {
                    callBack.animEnd();
                }
            }
        });
        pre.start();
    }

    public void startScanAnimation() {
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
        }
        sweepAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(2000);
        sweepAnimator.addUpdateListener(a -> {
            sweep = (float) a.getAnimatedValue();
            invalidate();
        });
        sweepAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // s is a quarter of the shorter side, so the square's side is half of it: a 400 x 300 view
        // gives s = 75, a square from (125, 75) to (275, 225), and a 225 px line at y = 150 when
        // sweep is 0.5.
        float w = getWidth(), h = getHeight(), s = Math.min(w, h) / 4;
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(w / 2 - s, h / 2 - s, w / 2 + s, h / 2 + s, paint);
        float y = h / 2 - s + 2 * s * sweep;
        canvas.drawLine(w / 2 - s * 1.5f, y, w / 2 + s * 1.5f, y, paint);
    }
}
