package com.elnera.widget;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Shows each animated value as a decimal; at the end the view may start again.
 */
class FloatRiseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final RiseNumberTextView view;

	FloatRiseUpdateListener(RiseNumberTextView view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.setText(view.format.format(Float.parseFloat(animation.getAnimatedValue().toString())));
		if (animation.getAnimatedFraction() >= 1.0F) {
			view.state = 0;
			if (view.endListener != null) {
				view.endListener.onEndFinish();
			}
		}
	}
}
