package com.jalrevan.superclean.view.widget.virusview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Light ring of the scan screens, drawn round the vertical centre that RubbishScanView gives it
 * (the shield's centre, in window coordinates).
 */
public class RadarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerY = -1;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(60, 255, 255, 255));
    }

    public void setCenterPosition(float centerY) {
        this.centerY = centerY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] location = new int[2];
        getLocationInWindow(location);
        float y = centerY < 0 ? getHeight() / 2f : centerY - location[1];
        canvas.drawCircle(getWidth() / 2f, y, getWidth() / 3f, paint);
    }
}
