// Stand-in for the offer-wall SDK of com.cy.cy (ad service, not served and not rebuilt): the calls
// are accepted and ignored; no wall is shown.
package com.cy.cy.os;

import android.content.Context;

public class OffersManager {

	public static OffersManager getInstance(Context context) {
		return new OffersManager();
	}

	public void setCustomUserId(String userId) {
	}

	public void showOffersWall() {
	}

	public void onAppExit() {
	}
}
