/*
 * Share button handler. It passes the activity's WebView and its four share fields to the static
 * CreditActivity.creditsListener, which onCreate checks is set before it attaches this handler.
 */
package com.elnera.ui;

import android.view.View;

class CreditShareClickListener implements View.OnClickListener {

	final CreditActivity activity;
	
	CreditShareClickListener(CreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CreditActivity.creditsListener.onShareClick(activity.webView, activity.shareUrl,
				activity.shareThumbnail, activity.shareTitle, activity.shareSubtitle);
	}

}
