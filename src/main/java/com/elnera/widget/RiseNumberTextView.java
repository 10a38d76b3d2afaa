/*
 * A text view that animates a number rising from its current value to a target. The animation
 * lasts 2500 ms unless setDuration changes it. start launches a ValueAnimator, integer or float
 * depending on mode, whose update listener is given this view. It then records the target as the
 * starting value for the next run.
 */
package com.elnera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import java.text.DecimalFormat;

public class RiseNumberTextView extends TextView {
	private float targetValue;
	private long duration = 2500L;
	private float currentValue = 0.0F;
	OnEndListener endListener = null;
	/**
	 * 1 means running; start sets it and begins an animation only when it isn't already 1.
	 */
	int state = 0;
	/**
	 * setTargetValue sets this to 2, which picks the float animation; only 1 picks integers.
	 */
	private int mode = 2;
	DecimalFormat format;

	public RiseNumberTextView(Context context) {
		super(context);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void animateFloat() {
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(
				new float[] { this.currentValue, this.targetValue });
		valueAnimator.setDuration(this.duration);
		valueAnimator.addUpdateListener(new FloatRiseUpdateListener(this));
		valueAnimator.start();
	}

	private void animateInt() {
		ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[] {
				(int) this.currentValue, (int) this.targetValue });
		valueAnimator.setDuration(this.duration);
		valueAnimator.addUpdateListener(new IntRiseUpdateListener(this));
		valueAnimator.start();
	}

	/**
	 * Entry i is the largest int with i+1 digits, e.g. LIMITS[2] is 999; the last entry is
	 * Integer.MAX_VALUE, which has ten digits.
	 */
	static final int[] LIMITS;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Always two decimals and at least one integer digit, so 5 formats as "5.00"; it is set
		// only on inflation from XML, so a view built in code has no format.
		format = new DecimalFormat("##0.00");
	}

	public boolean isRunning() {
		return state == 1;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setOnEndListener(OnEndListener listener) {
		endListener = listener;
	}

	public void start() {
		if (!isRunning()) {
			state = 1;
			// mode 1 animates whole numbers, any other mode decimals
			if (mode == 1)
				animateInt();
			else
				animateFloat();
		}
		// Updated whether or not a new animation began, so the next start counts up from this
		// target.
		currentValue = targetValue;
	}

	public void setTargetValue(float targetValue) {
		this.targetValue = targetValue;
		mode = 2;
	}

	static {
		int[] limits = new int[10];
		limits[0] = 9;
		limits[1] = 99;
		limits[2] = 999;
		limits[3] = 9999;
		limits[4] = 99999;
		limits[5] = 999999;
		limits[6] = 9999999;
		limits[7] = 99999999;
		limits[8] = 999999999;
		limits[9] = Integer.MAX_VALUE;
		LIMITS = limits;
	}
}
