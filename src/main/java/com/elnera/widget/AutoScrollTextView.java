/*
 * A marquee text view. initScroll measures the current text once and sets the scroll bounds. Each
 * onDraw while running then shifts the text 3 pixels left and schedules another draw. A click
 * toggles scrolling on and off.
 */
package com.elnera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class AutoScrollTextView extends TextView implements View.OnClickListener{
	/**
	 * Null until initScroll, which also fixes the text and positions that onDraw uses, so
	 * initScroll must run before the view draws.
	 */
	private Paint paint = null;
	private float scrollX = 0.0F;
	private float startX = 0.0F;
	private float endX = 0.0F;
	private String text = "";
	private float textWidth = 0.0F;
	private float viewWidth = 0.0F;
	private float baseY = 0.0F;

	public boolean running = false;

	public AutoScrollTextView(Context context) {
		super(context);
		bindClick();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bindClick();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		bindClick();
	}

	private void bindClick() {
		setOnClickListener(this);
	}

	public void initScroll(WindowManager windowManager) {
		paint = getPaint();
		paint.setColor(Color.parseColor("#666666"));
		// The text is copied here, so later setText calls don't change what scrolls until
		// initScroll runs again.
		text = getText().toString();
		textWidth = paint.measureText(text);

		viewWidth = getWidth();
		// fall back to the screen width before the view has been laid out
		if (viewWidth == 0) {
			if (windowManager != null) {
				Display display = windowManager.getDefaultDisplay();
				DisplayMetrics dm = new DisplayMetrics();
				display.getMetrics(dm);
				viewWidth = dm.widthPixels;
			}
		}

		// The draw x is startX minus scrollX, so starting scrollX equal to startX puts the text at
		// x 0. With viewWidth 300 and textWidth 100, startX is 400 and endX is 500.
		scrollX = viewWidth + textWidth;
		startX = viewWidth + textWidth;
		endX = viewWidth + textWidth * 2.0f;
		System.out.println(startX);
		// The baseline sits one text size below the top padding.
		baseY = (getTextSize() + getPaddingTop());

	}

	@Override
	public void onClick(View v) {
		if (running)
			stopScroll();
		else
			startScroll();
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawText(text, startX - scrollX, baseY, paint);
		if (!running) {
			return;
		}

		scrollX += 3.0F;
		// Past endX the text lies wholly off the left edge; resetting scrollX to textWidth puts it
		// at viewWidth, just off the right edge. In the example above, scrollX 503 draws at -103,
		// then scrollX 100 draws at 300.
		if (scrollX > endX) {
			scrollX = textWidth;
		}

		// Invalidating from inside onDraw keeps frames coming only while running; stopScroll ends
		// the loop on the next frame.
		invalidate();
	}

	public void startScroll() {
		this.running = true;
		invalidate();
	}

	public void stopScroll() {
		this.running = false;
		invalidate();
	}
}
