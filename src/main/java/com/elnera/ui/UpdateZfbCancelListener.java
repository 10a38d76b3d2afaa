/*
 * Dialog button handler whose click does nothing, so pressing that button only closes the dialog.
 */
package com.elnera.ui;

import android.content.DialogInterface;

class UpdateZfbCancelListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
	UpdateZfbCancelListener(UpdateZfbActivity activity) {
		this.activity = activity;
	}
	
	final UpdateZfbActivity activity;

}
