package com.elnera.ui;

import android.content.DialogInterface;

/**
 * Confirm handler. It shows the loading dialog, then submits currentPhone with the code captured at
 * construction.
 */
class UpdatePhoneSubmitListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showLoadingDialog();
		activity.updatePhone(activity.currentPhone, code);
	}
	
	UpdatePhoneSubmitListener(UpdatePhoneActivity activity, String code) {
		this.activity = activity;
		this.code = code;
	}
	
	final UpdatePhoneActivity activity;
	
	private final String code;
}
