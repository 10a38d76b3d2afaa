// Stand-in for the DR offer-wall SDK (ad SDK, not rebuilt): the wall loader; it fetches no wall and hands the screen a plain container view.
package com.sellevo.dr.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sellevo.dr.event.ViewEventListener;

public final class OfferWallManager {
	private static ViewGroup container;

	public static void load(int type, ViewGroup container, Context context, ViewEventListener listener) {
		OfferWallManager.container = container;
		listener.didViewOpen(new RelativeLayout(context));
	}

	public static void attachView(View view) {
		container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public static void refreshLayout(Context context) {
		if (container != null) {
			container.requestLayout();
		}
	}
}
