/*
 * Draws a translucent white circle, with a radius of a third of the shorter side, centred
 * horizontally at a height given in window coordinates.
 */
package com.jalrevan.superclean.view.widget.virusview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The radar light of the scan: a ring drawn around a centre height given in window coordinates. */
public class RadarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerY = -1;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x55FFFFFF);
    }

    public void setCenterPosition(float windowY) {
        int[] location = new int[2];
        getLocationInWindow(location);
        // Window Y becomes view-local Y: 500 with the view's top at 200 gives 300. A negative
        // result, like the initial -1, makes onDraw use the middle height.
        centerY = windowY - location[1];
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = centerY < 0 ? getHeight() / 2f : centerY;
        canvas.drawCircle(getWidth() / 2f, y, Math.min(getWidth(), getHeight()) / 3f, paint);
    }
}
