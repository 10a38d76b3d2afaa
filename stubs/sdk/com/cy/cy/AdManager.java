// Stand-in for the offer-wall SDK of com.cy.cy (ad service, not served and not rebuilt): init is
// accepted and ignored.
package com.cy.cy;

import android.content.Context;

public class AdManager {

	public static AdManager getInstance(Context context) {
		return new AdManager();
	}

	public void init(String appId, String appSecret, boolean testMode) {
	}
}
