// Stand-in for the JY offer-wall SDK (ad SDK, not rebuilt): the handler of a request's outcome.
package com.jy.func.http;

public interface ResponseHandler {
	void onFailure(Throwable error);
}
