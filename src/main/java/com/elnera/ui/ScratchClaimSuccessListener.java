/*
 * Confirm button of the scratch reward dialog: it shows the loading dialog and reloads user info
 * on the TodayTaskActivity reached through the callback.
 */
package com.elnera.ui;

import android.content.DialogInterface;

class ScratchClaimSuccessListener implements DialogInterface.OnClickListener {

	final ScratchClaimCallback callback;

	ScratchClaimSuccessListener(ScratchClaimCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.activity.showLoadingDialog();
		callback.activity.loadUserInfo();
	}

}
