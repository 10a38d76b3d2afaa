/*
 * Dismiss button listener for the upload screen; its click handler takes no action of its own.
 */
package com.elnera.ui;

import android.content.DialogInterface;

class UploadDismissListener implements DialogInterface.OnClickListener {

	final UpLoadImgActivity activity;

	UploadDismissListener(UpLoadImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
