/*
 * Button of the task reward dialog: it shows the loading dialog and reloads user info through the
 * submit callback's TodayTaskActivity.
 */
package com.elnera.ui;

import android.content.DialogInterface;

class TaskSuccessDialogListener implements DialogInterface.OnClickListener {

	final TodayTaskSubmitCallback callback;

	TaskSuccessDialogListener(TodayTaskSubmitCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.activity.showLoadingDialog();
		callback.activity.loadUserInfo();
	}

}
