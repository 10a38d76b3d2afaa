/*
 * Button of the task submit error dialog: it shows the loading dialog and reloads user info
 * through the submit callback's TodayTaskActivity, the same as the success dialog.
 */
package com.elnera.ui;

import android.content.DialogInterface;

class TaskErrorDialogListener implements DialogInterface.OnClickListener {

	final TodayTaskSubmitCallback callback;

	TaskErrorDialogListener(TodayTaskSubmitCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.activity.showLoadingDialog();
		callback.activity.loadUserInfo();
	}

}
