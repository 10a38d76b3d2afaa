/*
 * Chrome client for WebActivity whose alert hook defers to the default WebChromeClient handling.
 * The activity is stored but not used.
 */
package com.elnera.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
	{
		return super.onJsAlert(view, url, message, result);
	}
	
	WebViewChromeClient(WebActivity activity) {
		this.activity = activity;
	}
	
	final WebActivity activity;
}
