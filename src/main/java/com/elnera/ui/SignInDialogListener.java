/*
 * Button of the sign-in notice dialog: clicking it shows the loading dialog and reloads user info
 * on the TodayTaskActivity held by the sign-in callback.
 */
package com.elnera.ui;

import android.content.DialogInterface;

class SignInDialogListener implements DialogInterface.OnClickListener {
	
	final TodayTaskSignInCallback callback;
	
	SignInDialogListener(TodayTaskSignInCallback callback){
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.activity.showLoadingDialog();
		callback.activity.loadUserInfo();
	}
	
}
