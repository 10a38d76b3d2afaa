/*
 * Keeps link clicks inside HighPriceActivity's web view by loading each requested URL into the
 * same view and returning true.
 */
package com.elnera.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HighPriceWebViewClient extends WebViewClient {

	final HighPriceActivity activity;

	HighPriceWebViewClient(HighPriceActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		view.loadUrl(url);
		return true;
	}
}
