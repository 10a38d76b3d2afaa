/*
 * Appends each parameter to a URL as a key=value pair, URL-encoding non-empty values as UTF-8.
 */
package com.elnera.util.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UrlParamsBuilder {
	public static String buildUrl(String url, Map<String, String> params) {
		if (!url.endsWith("?")) {
			url = url + "?";
		}

		// Pairs follow the map's iteration order and each one ends with "&", so {a="x y"} on "/p"
		// yields "/p?a=x+y&".
		for (String key : params.keySet()) {
			try {
				if (params.get(key) != null
						&& params.get(key).length() != 0) {
					url = url
							+ key
							+ "="
							+ URLEncoder.encode(params.get(key), "utf-8")
							+ "&";
				} else {
					// Null or empty values are appended without encoding, so a null value becomes
					// "key=null&".
					url = url + key + "=" + params.get(key) + "&";
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return url;
	}
}
