// Stand-in for the Umeng analytics SDK (not served; analytics service, not rebuilt), under the
// shrunk name the code calls (MobclickAgent): the calls are accepted and nothing is reported.
package com.umeng.a;

import android.content.Context;

public class g {

	/** onPause */
	public static void a(Context context) {
	}

	/** onResume */
	public static void b(Context context) {
	}

	/** setSessionContinueMillis */
	public static void a(long millis) {
	}

	/** updateOnlineConfig */
	public static void c(Context context) {
	}

	/** setDebugMode */
	public static void a(boolean debug) {
	}
}
