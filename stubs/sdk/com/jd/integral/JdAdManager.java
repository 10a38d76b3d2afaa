// Stand-in for the offer-wall SDK of com.jd.integral (ad service, not served and not rebuilt):
// the calls are accepted and ignored; no wall is shown.
package com.jd.integral;

import android.content.Context;

public class JdAdManager {

	public static void setAPPID(Context context, String appId) {
	}

	public static void setUserID(Context context, String userId) {
	}

	public static void showAdOffers(Context context) {
	}
}
