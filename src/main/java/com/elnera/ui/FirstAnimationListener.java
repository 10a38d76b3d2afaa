/*
 * Ties the end of FirstActivity's animation to navigation: when it ends, the activity finishes and
 * then starts its targetIntent. Start and repeat events are ignored.
 */
package com.elnera.ui;

import android.view.animation.Animation;

class FirstAnimationListener implements Animation.AnimationListener {

	final FirstActivity activity;

	FirstAnimationListener(FirstActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		activity.finish();

		activity.startActivity(activity.targetIntent);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}
}
