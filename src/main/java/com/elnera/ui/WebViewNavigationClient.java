package com.elnera.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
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
		// The prefix test also matches https, so both schemes go to openLink.
		if(url.startsWith("http")) {
			openLink(activity, view, url);
			override = true;
		} else if(url.startsWith("intent")){
			// Rewrite the intent link into a QQ chat link
			String qqUrl = url.substring(url.indexOf(":"));
			qqUrl = "mqqwpa"+qqUrl;
			Log.e("hjq", qqUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(qqUrl));
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// no chat app installed: the link does nothing
			}
			view.stopLoading();
			override = true;
		} else {
			// Any other scheme falls back to the default handling.
			override = super.shouldOverrideUrlLoading(view, url);
		}
		return override;
	}
	
	/**
	 * Links on the page's own host load in its WebView, where the page's script bridge is; links
	 * to other sites open in the browser.
	 */
	static void openLink(Activity activity, WebView view, String url) {
		if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost())) {
			view.loadUrl(url);
		} else {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}

	WebViewNavigationClient(WebActivity activity) {
		this.activity = activity;
	}

	final WebActivity activity;
}
