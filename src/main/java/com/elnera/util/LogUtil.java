/*
 * Writes debug, info and error messages under one fixed tag through android.util.Log. It writes
 * nothing while the public static enabled flag is false, and any caller can change that flag at
 * runtime.
 */
package com.elnera.util;

import android.util.Log;

public class LogUtil {
	
	private static final String LOG_TAG = "LeZhuan";
	
	public static boolean enabled = true;
	
	public static void debug(String msg) {
		if (enabled) {
			Log.d(LOG_TAG, msg);
		}
	}

	public static void error(String msg) {
		if (enabled) {
			Log.e(LOG_TAG, msg);
		}
	}

	public static void info(String msg) {
		if (enabled) {
			Log.i(LOG_TAG, msg);
		}
	}

	public static void errorWithThrowable(String msg, Throwable e) {
		if (enabled) {
			Log.e(LOG_TAG, msg, e);
		}
	}

}
