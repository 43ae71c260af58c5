/*
 * Draws a translucent fill rectangle behind the text, with a width that follows the progress
 * value.
 */
package com.jalrevan.superclean.view.baidu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The download button of a feed item; its background fills to the progress (0-100). */
public class CustomProgressButton extends AppCompatTextView {
    private final Paint paint = new Paint();
    /**
     * Progress starts at 0, and values above 100 draw the full width.
     */
    private int progress;

    public CustomProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x553AE4B1);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a width of 200 and a progress of 40 give an 80-pixel fill. The fill is
        // drawn before super.onDraw, so the text lands on top of it.
        canvas.drawRect(0, 0, getWidth() * Math.min(progress, 100) / 100f, getHeight(), paint);
        super.onDraw(canvas);
    }
}
