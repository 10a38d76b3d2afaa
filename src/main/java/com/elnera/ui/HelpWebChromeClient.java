/*
 * Chrome client for HelpActivity's web view; its only override passes JavaScript alerts to the
 * default WebChromeClient handling.
 */
package com.elnera.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HelpWebChromeClient extends WebChromeClient {

	final HelpActivity activity;

	HelpWebChromeClient(HelpActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}
}
