// Stand-in for the allevia offer-wall SDK (ad SDK, not rebuilt): JSON reading.
package com.allevia.ad.publish.request;

import org.json.JSONObject;

final class JsonUtil {

	static String getString(JSONObject json, String key) {
		return json.optString(key, "");
	}
}
