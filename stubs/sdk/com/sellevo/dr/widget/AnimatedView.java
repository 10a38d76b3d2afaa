// Stand-in for the DR offer-wall SDK (ad SDK, not rebuilt): a wall view playing a frame animation.
package com.sellevo.dr.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

public class AnimatedView extends View {
	public AnimationDrawable animDrawable;

	public AnimatedView(Context context) {
		super(context);
	}
}
