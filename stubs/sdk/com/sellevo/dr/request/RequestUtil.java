// Stand-in for the DR offer-wall SDK (ad SDK, not rebuilt): its request parameters; it adds none and encrypts nothing.
package com.sellevo.dr.request;

import android.content.Context;

public final class RequestUtil {
	public static String getCommonParams(Context context) {
		return "";
	}

	public static String getToken() {
		return "";
	}

	public static String encryptParams(Context context, String query) {
		return query;
	}
}
