/*
 * Web client for the task limit page that keeps link navigation inside the same WebView and closes
 * the activity's loading dialog once a page finishes.
 */
package com.elnera.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TaskLimitWebClient extends WebViewClient {

	final TaskLimitActivity activity;

	TaskLimitWebClient(TaskLimitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.dismissDialog();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps each navigation in this WebView instead of
		// handing it elsewhere.
		view.loadUrl(url);
		return true;
	}

}
