package com.elnera.ui;

import android.view.View;

class CreditExchangeClickListener implements View.OnClickListener {

	final CreditActivity activity;
	
	CreditExchangeClickListener(CreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CreditActivity.creditsListener.onShareClick(activity.webView, activity.shareUrl,
				activity.shareThumbnail, activity.shareTitle, activity.shareSubtitle);
	}

}
