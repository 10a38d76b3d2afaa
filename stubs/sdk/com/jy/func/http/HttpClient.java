// Stand-in for the JY offer-wall SDK (ad SDK, not rebuilt): its HTTP client, without network: every request fails at once.
package com.jy.func.http;

import android.content.Context;

import com.jy.func.cache.RequestHandle;

import java.io.IOException;

public class HttpClient {

	public void addHeader(String name, String value) {
	}

	public void setup() {
	}

	public RequestHandle send(Context context, String url, RequestParams params, ResponseHandler handler) {
		if (handler != null) {
			handler.onFailure(new IOException("no network in the JY stand-in: " + url));
		}
		return new RequestHandle(new HttpTask());
	}
}
