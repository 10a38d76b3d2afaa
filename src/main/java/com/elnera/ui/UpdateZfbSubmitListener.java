/*
 * Confirm handler that shows the loading dialog, then submits the activity's account and real-name
 * fields as they are at click time.
 */
package com.elnera.ui;

import android.content.DialogInterface;

class UpdateZfbSubmitListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showLoadingDialog();
		activity.submitAccount(activity.alipayAccount, activity.realName);
	}
	
	UpdateZfbSubmitListener(UpdateZfbActivity activity) {
		this.activity = activity;
	}
	
	final UpdateZfbActivity activity;
}
