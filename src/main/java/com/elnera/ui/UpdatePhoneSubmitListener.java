package com.elnera.ui;

import android.content.DialogInterface;

/**
 * Confirm handler. It shows the loading dialog, then submits the change from currentPhone to the
 * number captured at construction.
 */
class UpdatePhoneSubmitListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showLoadingDialog();
		activity.updatePhone(activity.currentPhone, phoneNumber);
	}
	
	UpdatePhoneSubmitListener(UpdatePhoneActivity activity, String phoneNumber) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}
	
	final UpdatePhoneActivity activity;
	
	private final String phoneNumber;
}
