// Stand-in for the JY offer-wall SDK (ad SDK, not rebuilt): a request task; without network each one is over when it is handed out.
package com.jy.func.http;

public class HttpTask {

	public boolean abort() {
		return false;
	}

	public boolean isCancelled() {
		return false;
	}

	public boolean isDone() {
		return true;
	}
}
