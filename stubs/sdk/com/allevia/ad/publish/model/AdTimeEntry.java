// Stand-in for the allevia offer-wall SDK (ad SDK, not rebuilt): when this device took an ad.
package com.allevia.ad.publish.model;

public class AdTimeEntry {
	public final int adId;
	public final String addTime;

	public AdTimeEntry(int adId, String addTime) {
		this.adId = adId;
		this.addTime = addTime;
	}
}
