// Stand-in for the JY offer-wall SDK (ad SDK, not rebuilt): device values; its per-thread date format is DateFormatThreadLocal.
package com.jy.func.cache;

import android.content.Context;

public final class DeviceInfo {
	public static final DeviceInfo INSTANCE = new DeviceInfo();

	final ThreadLocal dateFormat = new DateFormatThreadLocal(this);

	public String getUserAgent(Context context) {
		return System.getProperty("http.agent", "");
	}
}
