/*
 * Draws a white round-capped circle and check mark whose look follows progress: the arc covers 360
 * * progress degrees clockwise from the top, and the check's alpha is 255 * progress. progress
 * starts at 1, so the full logo shows until playCompleteAnimation (or startAnimation, which calls
 * it) runs progress from 0 to 1 over 600 ms.
 */
package com.jalrevan.superclean.view.widget.virusview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * "Done" logo: a circle with a check mark. The animation draws the circle round and fades the
 * check in; before any animation the full logo shows.
 */
public class CleanCompleteLogoView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress = 1f;
    private ValueAnimator animator;

    public CleanCompleteLogoView(Context context) {
        this(context, null);
    }

    public CleanCompleteLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void playCompleteAnimation() {
        // Cancels any earlier run first so two animators never write progress at once.
        clearAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void startAnimation() {
        playCompleteAnimation();
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), s = paint.getStrokeWidth();
        // The stroke width is subtracted so the stroke stays inside the view: 100 x 100 at density
        // 2 gives stroke 8 and r = 42.
        float r = Math.min(w, h) / 2 - s;
        // Reset because the check's alpha, set below, stays on the shared paint into the next
        // frame's arc.
        paint.setAlpha(255);
        canvas.drawArc(w / 2 - r, h / 2 - r, w / 2 + r, h / 2 + r, -90, 360 * progress, false, paint);
        paint.setAlpha((int) (255 * progress));
        canvas.drawLine(w / 2 - r / 2, h / 2, w / 2 - r / 8, h / 2 + r / 3, paint);
        canvas.drawLine(w / 2 - r / 8, h / 2 + r / 3, w / 2 + r / 2, h / 2 - r / 3, paint);
    }
}
