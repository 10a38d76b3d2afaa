// Stand-in for the allevia offer-wall SDK (ad SDK, not rebuilt): its HTTP helper, without network: every reply is empty.
package com.allevia.ad.publish.request;

import org.apache.http.NameValuePair;

final class HttpUtil {

	static String request(String url, NameValuePair... params) {
		return "";
	}
}
