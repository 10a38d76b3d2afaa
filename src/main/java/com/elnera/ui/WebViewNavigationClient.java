package com.elnera.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewNavigationClient extends WebViewClient {

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.dismissDialog();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean override = false;
		Log.i("hjq", url);
		// The prefix test also matches https, so both schemes load inside this WebView.
		if(url.startsWith("http")) {
			view.loadUrl(url);
			override = true;
		} else if(url.startsWith("intent")){
			// Rewrite the intent link into a QQ chat link
			String qqUrl = url.substring(url.indexOf(":"));
			qqUrl = "mqqwpa"+qqUrl;
			Log.e("hjq", qqUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(qqUrl));
			activity.startActivity(intent);
			view.stopLoading();
			override = true;
		} else {
			// Any other scheme falls back to the default handling.
			override = super.shouldOverrideUrlLoading(view, url);
		}
		return override;
	}
	
	WebViewNavigationClient(WebActivity activity) {
		this.activity = activity;
	}

	final WebActivity activity;
}
