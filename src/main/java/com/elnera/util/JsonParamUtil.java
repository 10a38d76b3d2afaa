/*
 * Reads one typed field from a JSONObject without throwing when the key is missing or not
 * convertible. Instead it prints the stack trace and returns a fallback: 0 for int, null for Long
 * and an empty string for String.
 */
package com.elnera.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParamUtil {

	public static int getJsonInt(JSONObject t, String name) {
		int ret = 0;
		try {
			ret = t.getInt(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static Long getJsonLong(JSONObject t, String name) {
		Long ret = null;
		try {
			ret = t.getLong(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static String getJsonString(JSONObject t, String name) {
		String ret = "";
		try {
			ret = t.getString(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

}
