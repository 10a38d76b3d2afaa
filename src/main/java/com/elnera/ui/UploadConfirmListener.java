package com.elnera.ui;

import android.content.DialogInterface;

class UploadConfirmListener implements DialogInterface.OnClickListener {

	final UpLoadImgActivity activity;
	private final String path;

	UploadConfirmListener(UpLoadImgActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Uploads the path captured when the dialog was created.
		activity.uploadTask(activity, path);
	}

}
