/*
 * Dialog button handler whose click does nothing, so pressing that button only closes the dialog.
 */
package com.elnera.ui;

import android.content.DialogInterface;

class BindNoopListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
	BindNoopListener(BindMobileActivity activity) {
		this.activity = activity;
	}
	
	final BindMobileActivity activity;

}
