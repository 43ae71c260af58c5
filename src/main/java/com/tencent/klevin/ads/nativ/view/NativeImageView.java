/*
 * ImageView that, once setRatio has two positive values, forces its measured size to that aspect
 * ratio within the size offered by the parent. It fits the smaller side: either the full width
 * with a derived height, or the full height with a derived width. Both specs become EXACTLY before
 * the normal measure runs.
 */
package com.tencent.klevin.ads.nativ.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NativeImageView extends ImageView {

    private int ratioWidth;
    private int ratioHeight;

    public NativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Zero or negative values turn the ratio sizing off.
     */
    public void setRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (ratioWidth > 0 && ratioHeight > 0) {
            int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
            int viewHeight = MeasureSpec.getSize(heightMeasureSpec);

            // Ratio 16:9 at 720×1000: 720·9 = 6480 < 16·1000 = 16000, so width 720 and height
            // 720·9/16 = 405. At 2000×900, 18000 > 14400, so height 900 and width 16·900/9 = 1600.
            // A zero height also takes the width-driven branch; equal products keep both sizes.
            if (viewWidth * ratioHeight < ratioWidth * viewHeight || viewHeight == 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        viewWidth * ratioHeight / ratioWidth, MeasureSpec.EXACTLY);
            } else if (viewWidth * ratioHeight > ratioWidth * viewHeight || viewWidth == 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                        ratioWidth * viewHeight / ratioHeight, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
            } else {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
