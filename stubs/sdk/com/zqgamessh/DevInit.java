// Stand-in for the offer-wall SDK of com.zqgamessh (ad service, not served and not rebuilt): the
// calls are accepted and ignored; no wall is shown.
package com.zqgamessh;

import android.app.Activity;
import android.content.Context;

public class DevInit {

	public static void setCurrentUserID(Context context, String userId) {
	}

	public static void initGoogleContext(Activity activity, String appId) {
	}

	public static void showOffers(Context context) {
	}
}
