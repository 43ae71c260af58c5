package com.tencent.klevin.ads.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the Klevin SDK's linear progress bar: a bar filled to progress percent, with an optional text. */
public class LinearProgressBar extends TextView {
    private final Paint paint = new Paint();
    private int backgroundColor = 0xFFE0E0E0, foregroundColor = 0xFF3385FF, progress;

    public LinearProgressBar(Context context) { this(context, null); }

    public LinearProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setColors(int background, int foreground) { backgroundColor = background; foregroundColor = foreground; invalidate(); }

    public void setProgress(int progress) { this.progress = progress; invalidate(); }

    public void setProgress(int progress, String content, float fontSize, int contentColor) {
        setText(content);
        setTextSize(fontSize);
        setTextColor(contentColor);
        setProgress(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(backgroundColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(foregroundColor);
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        super.onDraw(canvas);
    }
}
