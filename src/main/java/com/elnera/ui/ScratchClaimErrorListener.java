/*
 * Error dialog button for a failed scratch claim: it shows the loading dialog and reloads user
 * info on the TodayTaskActivity reached through the callback.
 */
package com.elnera.ui;

import android.content.DialogInterface;

class ScratchClaimErrorListener implements DialogInterface.OnClickListener {

	final ScratchClaimCallback callback;

	ScratchClaimErrorListener(ScratchClaimCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.activity.showLoadingDialog();
		callback.activity.loadUserInfo();
	}

}
