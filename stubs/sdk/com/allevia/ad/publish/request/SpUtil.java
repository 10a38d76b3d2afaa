// Stand-in for the allevia offer-wall SDK (ad SDK, not rebuilt): its SharedPreferences wrapper.
package com.allevia.ad.publish.request;

import android.content.Context;
import android.content.SharedPreferences;

final class SpUtil {
	private final SharedPreferences prefs;

	private SpUtil(Context context) {
		prefs = context.getSharedPreferences("ad_publish", Context.MODE_PRIVATE);
	}

	static SpUtil getInstance(Context context) {
		return new SpUtil(context);
	}

	void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}
}
