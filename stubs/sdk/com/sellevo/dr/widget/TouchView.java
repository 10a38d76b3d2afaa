// Stand-in for the DR offer-wall SDK (ad SDK, not rebuilt): a wall view cycling through its items.
package com.sellevo.dr.widget;

import android.content.Context;
import android.widget.ViewFlipper;

public class TouchView extends ViewFlipper {
	public TouchView(Context context) {
		super(context);
	}

	public void startFlip() {
		startFlipping();
	}
}
