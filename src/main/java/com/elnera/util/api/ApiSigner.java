/*
 * Turns a URL and its parameters into a signed request URL, with the app key and secret fixed when
 * the signer is built.
 */
package com.elnera.util.api;

import java.util.HashMap;
import java.util.Map;

public class ApiSigner {
	private String appKey;
	private String appSecret;

	public ApiSigner(String appKey, String appSecret) {
		this.appKey = appKey;
		this.appSecret = appSecret;
	}

	public String buildSignedUrl(String url, Map<String, String> params) {
		// Works on a copy, so the caller's map is never changed; any appKey or appSecret entry
		// passed in is overwritten here.
		Map<String, String> paramsCopy = new HashMap(params);
		paramsCopy.put("appKey", this.appKey);
		paramsCopy.put("appSecret", this.appSecret);
		// A timestamp supplied by the caller is kept, so a request can be signed for a known time.
		if (paramsCopy.get("timestamp") == null) {
			paramsCopy.put("timestamp", String.valueOf(System.currentTimeMillis()));
		}

		String sign = Md5Signer.sign(paramsCopy);
		paramsCopy.put("sign", sign);
		// The secret takes part in the signature but is removed before the URL is built, so it
		// never appears in the query.
		paramsCopy.remove("appSecret");
		return UrlParamsBuilder.buildUrl(url, paramsCopy);
	}
}
