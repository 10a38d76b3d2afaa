// Stand-in for the DR offer-wall SDK (ad SDK, not rebuilt): its string, view and system helpers.
package com.sellevo.dr.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public final class StringUtil {

	/** Also true for "null", the text String.valueOf gives for a missing value. */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0 || "null".equals(s);
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void openLink(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (RuntimeException e) {
			DrLogger.error("no app opens " + url);
		}
	}

	/** A JSONObject or JSONArray, or null when the text is neither. */
	public static Object parseJson(String text) {
		try {
			return text.trim().startsWith("[") ? new JSONArray(text) : new JSONObject(text);
		} catch (JSONException e) {
			return null;
		}
	}

	/** The view arguments belong to the SDK's wall layout format, which is not rebuilt: nothing is applied. */
	public static void applyViewArgs(View view, Map args) {
	}

	public static boolean isProcessRunning(Context context, String processName) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (processName.equals(info.processName)) {
					return true;
				}
			}
		}
		return false;
	}

	public static void startService(Context context, Class<?> service) {
		context.startService(new Intent(context, service));
	}
}
