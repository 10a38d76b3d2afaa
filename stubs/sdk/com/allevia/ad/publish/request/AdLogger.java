// Stand-in for the allevia offer-wall SDK (ad SDK, not rebuilt): its logger, writing to android.util.Log.
package com.allevia.ad.publish.request;

import android.util.Log;

final class AdLogger {
	private static final String TAG = "adpublish";

	static void log(String msg) {
		Log.d(TAG, msg);
	}

	static void warn(String msg) {
		Log.w(TAG, msg);
	}
}
