/*
 * A progress bar that paints a white label centred over itself. setProgress rewrites the label as
 * a prefix string plus the percentage of max before updating the bar. setText replaces the label
 * with any text, and a later setProgress overwrites it.
 */
package com.elnera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.elnera.R;

public class MyProgressBar extends ProgressBar {
	/**
	 * Null until setProgress or setText runs, and onDraw reads its length, so one of them must run
	 * before the first draw.
	 */
	private String text;
	private Paint paint;

	public MyProgressBar(Context context) {
		super(context);
		initPaint();
	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(getResources().getDimension(R.dimen.progress_text_size));
	}

	private void setProgressText(int progress) {
		// The percent is an integer, rounded down: progress 30 of max 200 gives 15, and 1 of 3
		// gives 33. A max of 0 throws ArithmeticException.
		int percent = progress * 100 / getMax();
		text = getResources().getString(R.string.progress_prefix)
				+ String.valueOf(percent) + "%";
	}

	private Rect textBounds = new Rect();

	// 画文字,需要重写onDraw()方法。
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Bounds are measured from the baseline, so subtracting centerX and centerY puts the
		// middle of the text on the middle of the view.
		paint.getTextBounds(text, 0, text.length(), textBounds);
		int y = getHeight() / 2 - textBounds.centerY();
		int x = getWidth() / 2 - textBounds.centerX();
		canvas.drawText(text, x, y, paint);
	}

	/**
	 * true sets progress to 0, false to 100; both go straight to the superclass, so the label
	 * keeps its old text.
	 */
	public void resetProgress(boolean resetProgress) {
		if (resetProgress) {
			super.setProgress(0);
		} else {
			super.setProgress(100);
		}
	}

	@Override
	public synchronized void setProgress(int progress) {
		setProgressText(progress);
		super.setProgress(progress);
	}

	public void setText(int resId) {
		text = getResources().getString(resId);
		invalidate();
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}
}
