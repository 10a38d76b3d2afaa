// Stand-in for the offer-wall SDK of com.zy.phone (ad service, not served and not rebuilt): the
// calls are accepted and ignored; no wall is shown.
package com.zy.phone;

import android.content.Context;

public class SDKInit {

	public static void initAd(Context context, String appId, String userId) {
	}

	public static void initAdList(Context context) {
	}
}
