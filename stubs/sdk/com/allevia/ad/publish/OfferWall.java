// Stand-in for the allevia offer-wall SDK (ad SDK, not rebuilt): the wall singleton; it has no location source.
package com.allevia.ad.publish;

import android.content.Context;

public final class OfferWall {
	private static final OfferWall INSTANCE = new OfferWall();

	public static OfferWall getInstance(Context context) {
		return INSTANCE;
	}

	public String getLocationMsg() {
		return "";
	}
}
