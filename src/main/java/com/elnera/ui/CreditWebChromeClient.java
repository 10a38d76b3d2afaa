/*
 * Forwards each page title the WebView reports to the credit activity's onReceivedTitle, passing
 * the view along. No other WebChromeClient event is handled.
 */
package com.elnera.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CreditWebChromeClient extends WebChromeClient {

	final CreditActivity activity;
	
	CreditWebChromeClient(CreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.onReceivedTitle(view, title);
	}
	
}
