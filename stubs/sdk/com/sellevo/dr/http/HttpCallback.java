// Stand-in for the DR offer-wall SDK (ad SDK, not rebuilt): the callback of its HTTP requests.
package com.sellevo.dr.http;

public interface HttpCallback {
	/** data is the reply body, or null. */
	void onHttpResult(String id, Object data);

	void onHttpError(Throwable e);
}
