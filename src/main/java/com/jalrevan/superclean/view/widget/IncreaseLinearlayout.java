/*
 * Lays out two TextViews side by side, a number and a unit, each styled through its own setters.
 * countUpTo animates both together by formatting a rising byte count and splitting the result
 * between them.
 */
package com.jalrevan.superclean.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.utils.common.FileSizeFormatter;

/** A size shown as a number and its unit side by side; countUpTo(size) counts the number up to it. */
public class IncreaseLinearlayout extends LinearLayout {
    private final TextView titleView;
    private final TextView unitView;

    public IncreaseLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Bottom gravity lines the smaller unit text up with the bottom of the larger number.
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(titleView = new TextView(context));
        addView(unitView = new TextView(context));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleSize(int sp) {
        // The size is taken in sp, so it follows the user's font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setUnit(String unit) {
        unitView.setText(unit);
    }

    public void setUnitSize(int sp) {
        unitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setUnitColor(int color) {
        unitView.setTextColor(color);
    }

    /** Counts from 0 up to size bytes, showing it as number and unit. */
    public void countUpTo(long size) {
        // Runs for 1000 ms from 0 to size as a float. Each frame casts the animated value back to
        // a long byte count and formats it, putting index 0 into the number and index 1 into the
        // unit.
        ValueAnimator animator = ValueAnimator.ofFloat(0, size).setDuration(1000);
        animator.addUpdateListener(animation -> {
            String[] formatSize = FileSizeFormatter.format((long) (float) animation.getAnimatedValue());
            setTitle(formatSize[0]);
            setUnit(formatSize[1]);
        });
        animator.start();
    }
}
