/*
 * Dialog button handler whose click does nothing, so the button only closes the dialog.
 */
package com.elnera.ui;

import android.content.DialogInterface;

class AppWebCancelListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
	AppWebCancelListener(AppWebActivity activity) {
		this.activity = activity;
	}
	
	final AppWebActivity activity;

}
