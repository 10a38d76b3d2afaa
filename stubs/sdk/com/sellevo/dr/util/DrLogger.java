// Stand-in for the DR offer-wall SDK (ad SDK, not rebuilt): its logger, writing to android.util.Log.
package com.sellevo.dr.util;

import android.util.Log;

public final class DrLogger {
	private static final String TAG = "drsdk";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}
}
