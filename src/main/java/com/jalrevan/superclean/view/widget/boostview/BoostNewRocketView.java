/*
 * Animates the rocket image in two steps: startRocket shakes it sideways without end, and
 * startAccelerate flies it up by the screen's height while speeding up, then stops the shake and
 * runs the given Runnable. The shake animator is kept in a field only so the flight's end can
 * cancel it; if startRocket was never called, the null check skips that step.
 */
package com.jalrevan.superclean.view.widget.boostview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

/**
 * The boost rocket: startRocket() makes it shake on the pad, startAccelerate() flies it up and
 * out of sight over the given time and then runs the callback.
 */
public class BoostNewRocketView extends ImageView {
    private ObjectAnimator shake;

    public BoostNewRocketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRocket() {
        // The shake swings 3 dp each way, for example 6 px at density 2, and reverses every 80 ms.
        float d = 3 * getResources().getDisplayMetrics().density;
        shake = ObjectAnimator.ofFloat(this, "translationX", -d, d).setDuration(80);
        shake.setRepeatCount(ValueAnimator.INFINITE);
        shake.setRepeatMode(ValueAnimator.REVERSE);
        shake.start();
    }

    public void startAccelerate(int duration, final Runnable onEnd) {
        ObjectAnimator fly = ObjectAnimator.ofFloat(this, "translationY", 0f, -getResources().getDisplayMetrics().heightPixels);
        fly.setInterpolator(new AccelerateInterpolator());
        fly.setDuration(duration);
        fly.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (shake != null) {
                    shake.cancel();
                }
                onEnd.run();
            }
        });
        fly.start();
    }
}
