/*
 * Shows a result as a large white figure (36 sp) above a smaller white title (18 sp), centred in a
 * vertical LinearLayout. Both public show methods fill the two texts and fade the whole view from
 * alpha 0 to 1 over 500 ms. The listener's onEnd is called 1000 ms after the fade ends, so it
 * comes about 1.5 s after the show call.
 */
package com.jalrevan.superclean.view.widget.boostview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevan.superclean.view.widget.virusview.StormVirusView;

/**
 * Result of the boost, cooling and lag screens: a title over a figure, faded in; the listener's
 * onEnd follows once it has shown for a moment.
 */
public class BoostNewResultView extends LinearLayout {
    private final TextView titleView;
    private final TextView valueView;
    private StormVirusView.ScanListener mListener;

    public BoostNewResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        valueView = new TextView(context);
        valueView.setTextSize(36);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        valueView.setTextColor(0xffffffff);
        titleView.setTextColor(0xffffffff);
        // Added first, so the figure sits above the title.
        addView(valueView);
        addView(titleView);
    }

    public void setMListener(StormVirusView.ScanListener listener) {
        mListener = listener;
    }

    public void showResultText(String title, String size) {
        show(title, size);
    }

    public void showCompleteResult(String title, String value) {
        show(title, value);
    }

    private void show(String title, String value) {
        titleView.setText(title);
        valueView.setText(value);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).setDuration(500);
        fadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is read when the delayed task runs, so one set after show still
                // gets onEnd; each show call posts its own onEnd.
                postDelayed(() -> {
                    if (mListener != null) {
                        mListener.onEnd();
                    }
                }, 1000);
            }
        });
        fadeIn.start();
    }
}
