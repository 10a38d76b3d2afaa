// Stand-in for the allevia offer-wall SDK (ad SDK, not rebuilt): an ad task and its current step.
package com.allevia.ad.publish.model;

public class AdItem {
	private final int adId, step;

	public AdItem(int adId, int step) {
		this.adId = adId;
		this.step = step;
	}

	public int getAdId() {
		return adId;
	}

	public int getStep() {
		return step;
	}
}
