/*
 * Exposes two methods to page JavaScript. oncopy shows a titled alert whose copy action goes to an
 * ItemClickListener carrying the url. onshare builds a ShareManager from the page's four values
 * and starts sharing on the calling thread. The latest ShareManager is kept for getShareUtil,
 * which returns null until the first onshare.
 */
package com.elnera.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.elnera.R;

public class ShareJsInterface {
	Context context;
	private ShareManager shareUtil;

	public ShareJsInterface(Context context) {
		this.context = context;
	}

	@JavascriptInterface
	public void oncopy(final String url) {
		// The page calls in on the WebView's bridge thread: the dialog is shown on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				DialogHelper.showTitledAlert(context, context.getString(R.string.hint),
						context.getString(R.string.explain_recom_link),
						context.getString(R.string.dialog_copy),
						new ItemClickListener(ShareJsInterface.this, url));
			}
		});
	}

	@JavascriptInterface
	public void onshare(String title, String summary, String url, String imgUrl) {
		shareUtil = new ShareManager(context, title, summary, url, imgUrl);
		shareUtil.share();
	}

	public ShareManager getShareUtil() {
		return shareUtil;
	}

}
