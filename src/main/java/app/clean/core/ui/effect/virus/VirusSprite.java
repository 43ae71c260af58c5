/*
 * Keeps one drawable's position, scale and alpha as plain fields that ValueAnimator update
 * listeners write, so each draw() shows whatever the running animators last set. The create
 * methods only build animators; playAnimators starts them as one set and marks the sprite busy.
 * setAnimatorListener attaches to that set, so it must be called after playAnimators.
 */
package app.clean.core.ui.effect.virus;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * One virus image that StormVirusView flies into the storm: position, scale and alpha are driven
 * by the animators it creates, and draw() paints it with the current values.
 */
public class VirusSprite {
    private final Drawable drawable;
    /**
     * x and y move the drawable's top-left corner; scale applies around its centre.
     */
    private float x, y, scale = 1f;
    /**
     * 0 to 255, the range Drawable.setAlpha takes.
     */
    private int alpha = 255;
    private boolean animating;
    private AnimatorSet animatorSet;

    public VirusSprite(Context context, int drawableRes) {
        drawable = context.getResources().getDrawable(drawableRes, null);
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /**
     * Resets only the values; running animators keep writing them and the animating flag is
     * unchanged.
     */
    public void reset() {
        x = y = 0;
        scale = 1f;
        alpha = 255;
    }

    public ValueAnimator createScaleAnimator(float from, float to, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(duration);
        // Listeners only store values, so the owning view must redraw each frame for draw() to
        // show them.
        animator.addUpdateListener(a -> scale = (float) a.getAnimatedValue());
        return animator;
    }

    public ValueAnimator createMoveAnimator(float fromX, float toX, float fromY, float toY, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            // Linear in the animator's fraction, e.g. fromX 0, toX 200 at fraction 0.25 gives x
            // 50.
            x = fromX + (toX - fromX) * f;
            y = fromY + (toY - fromY) * f;
        });
        return animator;
    }

    public ValueAnimator createAlphaAnimator(float from, float to, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(duration);
        // The cast truncates, e.g. 127.9 gives 127, so from and to are on the 0–255 scale.
        animator.addUpdateListener(a -> alpha = (int) (float) a.getAnimatedValue());
        return animator;
    }

    /** Plays the animators together; the sprite counts as animating from here. */
    public void playAnimators(ValueAnimator... animators) {
        // Nothing here sets animating back to false; callers do that through setAnimating.
        animating = true;
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    public void setAnimatorListener(AnimatorListenerAdapter listener) {
        // Before the first playAnimators there is no set, and the listener is dropped. Each later
        // call builds a new set, so a listener stays on the set current when it was added.
        if (animatorSet != null) {
            animatorSet.addListener(listener);
        }
    }

    public void draw(Canvas canvas) {
        // save and restore keep the translate and scale from reaching whatever the canvas draws
        // next.
        canvas.save();
        canvas.translate(x, y);
        // The pivot is the drawable's centre after the translate, so scaling keeps the sprite
        // centred in place.
        canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
        canvas.restore();
    }
}
