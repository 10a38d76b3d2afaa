/*
 * Chrome client for the task limit web page. Its alert override only passes each JavaScript alert
 * to WebChromeClient, so alerts get the default handling.
 */
package com.elnera.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TaskLimitChromeClient extends WebChromeClient {

	final TaskLimitActivity activity;

	TaskLimitChromeClient(TaskLimitActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

}
