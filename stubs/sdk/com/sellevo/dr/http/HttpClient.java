// Stand-in for the DR offer-wall SDK (ad SDK, not rebuilt): its HTTP client, without network: every request fails.
package com.sellevo.dr.http;

import java.io.IOException;

public class HttpClient {
	public void request(String url, int timeoutMillis, HttpCallback callback) {
		callback.onHttpError(new IOException("no network in the DR stand-in: " + url));
	}
}
