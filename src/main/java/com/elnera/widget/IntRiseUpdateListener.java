package com.elnera.widget;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Shows each animated value as a whole number; at the end the view may start again.
 */
class IntRiseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final RiseNumberTextView view;

	IntRiseUpdateListener(RiseNumberTextView view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.setText(animation.getAnimatedValue().toString());
		if (animation.getAnimatedFraction() >= 1.0F) {
			view.state = 0;
			if (view.endListener != null) {
				view.endListener.onEndFinish();
			}
		}
	}
}
