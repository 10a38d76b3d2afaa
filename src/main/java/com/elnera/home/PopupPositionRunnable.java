/*
 * Places floatingTip in popupContainer near riseNumber, after showFloatingTip's delay.
 */
package com.elnera.home;

import android.view.Gravity;
import android.widget.LinearLayout;

class PopupPositionRunnable implements Runnable{
	final HomeFragment home;
	
	PopupPositionRunnable(HomeFragment home){
		this.home=home;
	}

	@Override
	public void run() {
		int[] location = new int[2];
		home.riseNumber.getLocationOnScreen(location);
		// The screen y of riseNumber less 10 px is used directly as the top margin, right-aligned;
		// a number at y 420 gives topMargin 410.
		int topMargin = location[1]-10;
		LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LP.gravity = Gravity.RIGHT;
		LP.topMargin = topMargin;
		home.popupContainer.addView(home.floatingTip, LP);
	}
	
}
