// Stand-in for the DR offer-wall SDK (ad SDK, not rebuilt): the handler of the wall's button events; by default it does nothing.
package com.sellevo.dr.sdk;

import android.app.Activity;

public interface OfferEventHandler {

	default void jump(Activity activity, String target) {
	}

	default void click(Activity activity, String target) {
	}

	default void updateItemStatus(Activity activity, int status) {
	}

	default void report(Activity activity, String target) {
	}
}
