package com.elnera.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {

	final HelpActivity activity;

	HelpWebViewClient(HelpActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.dismissDialog();
	}

	/** Links to other sites than the help page's open in the browser. */
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		WebViewNavigationClient.openLink(activity, view, url);
		return true;
	}
}
