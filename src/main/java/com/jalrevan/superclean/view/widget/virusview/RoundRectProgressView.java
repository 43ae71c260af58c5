/*
 * Draws a horizontal rounded bar whose left part, a fraction `progress` of the width, is filled
 * with frontColor and whose rest is backColor, then draws optional left, right and centre labels,
 * each vertically centred. onDraw paints the bar first and the labels on top. The centre label
 * changes colour exactly where the fill edge crosses it. Both Paint objects are shared scratch
 * state: each pass resets them before setting shader, colour and size. Every setter only stores
 * its value and calls invalidate, so a change shows on the next draw.
 */
package com.jalrevan.superclean.view.widget.virusview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.core.lib.utils.DisplayUtils;

public class RoundRectProgressView extends View {

	/**
	 * Fraction of the width that is filled, read by both the bar and the centre-text split;
	 * drawing treats it as 0 to 1, since it is multiplied by the width and used as a gradient
	 * stop.
	 */
	private float progress;
	private int backColor;
	private int frontColor;
	private int backTextColor;
	private int frontTextColor;
	private float textSize;
	private float cornerRadius;
	/**
	 * Insets of the side labels from the left and right edges, 15dp each by default.
	 */
	private float leftTextX;
	private float rightTextX;
	private String leftText,rightText;
	private String centerText;
	private Typeface typeface;
	public long elapsedTime;
	
	/**
	 * Reused on every frame; the reset helpers clear them each time, so no shader, colour or size
	 * carries over from one pass to the next.
	 */
	private Paint progressPaint;
	private Paint textPaint;
	
	private LinearGradient progressGradient;
	private LinearGradient textGradient;
	
	

	public RoundRectProgressView(Context context) {
		this(context, null);
	}

	public RoundRectProgressView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}


	public RoundRectProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}
	
	

	private void drawProgress(Canvas canvas) {
		resetProgressPaint();
		
		// hard colour stop at the progress position
		if (progress > 0) {
			// With progress 0.4 and a width of 500, x from 0 to 200 gets frontColor and x from
			// 200.5 on gets backColor; CLAMP extends the end colours past the stops.
			progressGradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, new int[]{frontColor, backColor},  new float[]{progress, progress + 0.001f}, Shader.TileMode.CLAMP);
		} else {
			// At zero or negative progress nothing is filled, so the shader is cleared and the
			// whole bar is plain backColor.
			progressGradient = null;
			progressPaint.setColor(backColor);
		}
		progressPaint.setShader(progressGradient);
		// The bar covers the whole measured area, with cornerRadius on every corner.
		RectF rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, progressPaint);
	}

	private void drawCenterText(Canvas canvas) {
		if (!TextUtils.isEmpty(centerText)) {
			
			float textWidth = textPaint.measureText(centerText);
			// Centred horizontally on the measured width.
			float startX = (getMeasuredWidth() - textWidth) / 2.0f;
			// Ascent is negative, so subtracting half of descent plus ascent centres the glyphs on
			// the integer half height; with ascent -30 and descent 8 the baseline lies 11px below
			// the middle.
			float baseLine = canvas.getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
			float progressWidth = getMeasuredWidth() * progress;
			
			// If the fill edge is left of the text, all of it uses frontTextColor; if the edge is
			// past the text's end, all of it lies over the filled part and uses backTextColor.
			if (progressWidth <= startX) {
				textGradient = null;
				textPaint.setColor(frontTextColor);
			} else if (progressWidth >= startX + textWidth) {
				textGradient = null;
				textPaint.setColor(backTextColor);
			} else {
				// the progress edge crosses the text: split its colour there
				float progressPercent = (progressWidth - startX) / textWidth;
				textGradient = new LinearGradient(startX, 0, startX + textWidth, 0, new int[]{backTextColor, frontTextColor}, new float[]{progressPercent, progressPercent + 0.001f}, Shader.TileMode.CLAMP);
			}
			textPaint.setShader(textGradient);
			canvas.drawText(centerText, startX, baseLine, textPaint);
			
		}
	}
	
	
	private void drawLeftText(Canvas canvas) {
		if (!TextUtils.isEmpty(leftText)) {
			// Fixed 14sp white label placed leftTextX from the left edge; it overrides textSize
			// but keeps the typeface set by resetTextPaint.
			textPaint.setTextSize(DisplayUtils.sp2px(14.0F));
			float startX = leftTextX;
			float baseLine = canvas.getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
			float progressWidth = getMeasuredWidth();
			float textWidth = textPaint.measureText(leftText);
			textPaint.setColor(Color.parseColor("#ffffff"));
			canvas.drawText(leftText, startX, baseLine, textPaint);
		}
	}
	
	private void drawRightText(Canvas canvas) {
		if (!TextUtils.isEmpty(rightText)) {
			textPaint.setTextSize(DisplayUtils.sp2px(13.0F));
			// Right-aligned: it is measured at 13sp so that its end sits rightTextX from the right
			// edge.
			float startX = getMeasuredWidth() - rightTextX - textPaint.measureText(rightText);
			float baseLine = canvas.getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
			float progressWidth = getMeasuredWidth();
			textPaint.setColor(Color.parseColor("#84CAFF"));
			canvas.drawText(rightText, startX, baseLine, textPaint);
		}
	}

	private void drawContent(Canvas canvas) {
		// Reset first so the side labels do not inherit the shader left by the previous frame's
		// centre text.
		resetTextPaint();
		drawLeftText(canvas);
		drawRightText(canvas);
		// the side texts set their own sizes: the centre text goes back to textSize
		resetTextPaint();
		drawCenterText(canvas);
		
	}

	private void init(Context context, AttributeSet attrs) {
		// DisplayUtils is set up with this view's context before the dp and sp conversions below.
		DisplayUtils.init(getContext());
		this.cornerRadius = DisplayUtils.dp2px(5.0F);
		this.frontColor = Color.parseColor("#ffffff");
		this.backColor = Color.parseColor("#36FFFFFF");
		this.frontTextColor = Color.parseColor("#9b9b9b");
		this.backTextColor = Color.parseColor("#ffffff");
		this.leftTextX = DisplayUtils.dp2px(15.0F);
		this.rightTextX = DisplayUtils.dp2px(15.0F);
		this.textSize = DisplayUtils.sp2px(15.0F);
		this.typeface = Typeface.DEFAULT;
		this.progressPaint = new Paint();
		this.textPaint = new Paint();
	}

	private void resetProgressPaint() {
		// reset() drops the shader and colour from the last pass before the fill style is set
		// again.
		this.progressPaint.reset();
		this.progressPaint.setAntiAlias(true);
		this.progressPaint.setDither(true);
		this.progressPaint.setStyle(Paint.Style.FILL);
	}

	private void resetTextPaint() {
		this.textPaint.reset();
		this.textPaint.setAntiAlias(true);
		this.textPaint.setDither(true);
		this.textPaint.setStyle(Paint.Style.FILL);
		// Restores the configurable size and typeface that the side labels override.
		this.textPaint.setTextSize(this.textSize);
		this.textPaint.setTypeface(this.typeface);
	}


	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Bar first, labels after, so the text is painted over the bar.
		this.drawProgress(canvas);
		this.drawContent(canvas);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setBackColor(int backColor) {
		this.backColor = backColor;
		this.invalidate();
	}

	public void setBackTextColor(int backTextColor) {
		this.backTextColor = backTextColor;
		this.invalidate();
	}

	public void setCenterText(String centerText) {
		this.centerText = centerText;
		this.invalidate();
	}

	public void setCornorRadius(float radius) {
		this.cornerRadius = radius;
		this.invalidate();
	}

	public void setFrontColor(int frontColor) {
		this.frontColor = frontColor;
		this.invalidate();
	}

	public void setFrontTextColor(int frontTextColor) {
		this.frontTextColor = frontTextColor;
		this.invalidate();
	}

	public void setLeftText(String leftText) {
		this.leftText = leftText;
		this.invalidate();
	}

	public void setProgress(float progress) {
		this.progress = progress;
		this.invalidate();
	}

	public void setRightText(String rightText) {
		this.rightText = rightText;
		this.invalidate();
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
		this.invalidate();
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
		this.invalidate();
	}
}
