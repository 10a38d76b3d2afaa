// Stand-in for the DianCai offer-wall SDK (ad service, not served and not rebuilt): the calls are
// accepted and ignored; no wall is shown.
package com.dc.wall;

import android.content.Context;

public class DianCai {

	public static void initApp(Context context, String appId, String appKey) {
	}

	public static void setUserId(String userId) {
	}

	public static void showOfferWall() {
	}
}
