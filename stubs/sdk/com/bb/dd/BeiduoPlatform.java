// Stand-in for the Beiduo offer-wall SDK (ad service, not served and not rebuilt): the calls are
// accepted and ignored; no wall is shown.
package com.bb.dd;

import android.content.Context;

public class BeiduoPlatform {

	public static void setAppId(Context context, String appId, String appSecret) {
	}

	public static void setUserId(String userId) {
	}

	public static void showOfferWall(Context context) {
	}
}
