/*
 * Inflates the cleaning layout and drives one animation. startScanAnimation counts the shown size
 * from junkSize down to 0 over two seconds while rotating the start icon, then reveals the result
 * views and calls onEnd. setJunkSize must come before the start, since the animation scales the
 * stored junkSize. The caller sets the title, the result summary and whether the result title
 * shows beforehand.
 */
package com.jalrevan.superclean.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrevan.superclean.jdql.R;

import app.utils.common.FileSizeFormatter;

/**
 * The cleaning animation: the junk size counts down to 0 while the icon turns, then the result
 * title and summary show and the callback's onEnd() is called.
 */
public class RubbishCleanLayout extends FrameLayout {
    private final TextView titleView;
    private final TextView sizeView;
    private final TextView resultTitleView;
    private final TextView resultSummaryView;
    private final View startIcon;
    /**
     * True by default, so the result title shows unless the caller turns it off.
     */
    private boolean resultTitleVisible = true;
    private long junkSize;
    private CleanCallback callback;

    public RubbishCleanLayout(Context context) {
        super(context);
        // Attaching the inflated layout to this view lets the findViewById calls below find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_rubbish_clean, this, true);
        titleView = findViewById(R.id.tv_rubbish_clean_title);
        sizeView = findViewById(R.id.tv_rubbish_clean_size);
        resultTitleView = findViewById(R.id.tv_rubbish_result_title);
        resultSummaryView = findViewById(R.id.tv_rubbish_result_summary);
        startIcon = findViewById(R.id.layout_rubbish_startiv);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setResultTitleVisible(boolean visible) {
        resultTitleVisible = visible;
    }

    public void setJunkSize(long junkSize) {
        this.junkSize = junkSize;
        sizeView.setText(FileSizeFormatter.formatSize(junkSize));
    }

    public void setResultSummary(String summary) {
        resultSummaryView.setText(summary);
    }

    public void setCallback(CleanCallback callback) {
        this.callback = callback;
    }

    public void startScanAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0).setDuration(2000);
        animator.addUpdateListener(animation -> {
            float left = (float) animation.getAnimatedValue();
            // left goes from 1 to 0: with junkSize 4000 and left 0.25, the size reads
            // formatSize(1000) and the icon sits at 540 degrees. It ends at 0 bytes after two full
            // turns.
            sizeView.setText(FileSizeFormatter.formatSize((long) (junkSize * left)));
            startIcon.setRotation(720 * (1 - left));
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                resultTitleView.setVisibility(resultTitleVisible ? VISIBLE : GONE);
                resultSummaryView.setVisibility(VISIBLE);
                // With no callback set, the animation just ends with the result shown.
                if (callback != null) {
                    callback.onEnd();
                }
            }
        });
        animator.start();
    }

    public interface CleanCallback {
        void onEnd();

        void onCleanFinished();
    }
}
