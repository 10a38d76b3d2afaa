/*
 * Dialog button handler that opens FeedbackActivity on top of the bind screen, which stays open
 * underneath.
 */
package com.elnera.ui;

import android.content.DialogInterface;
import android.content.Intent;

class BindFeedbackListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity, FeedbackActivity.class));
	}
	
	BindFeedbackListener(BindMobileActivity activity) {
		this.activity = activity;
	}
	
	final BindMobileActivity activity;

}
