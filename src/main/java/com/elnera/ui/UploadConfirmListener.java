package com.elnera.ui;

import android.content.DialogInterface;

class UploadConfirmListener implements DialogInterface.OnClickListener {

	final UpLoadImgActivity activity;
	private final String desc;

	UploadConfirmListener(UpLoadImgActivity activity, String desc) {
		this.activity = activity;
		this.desc = desc;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Uploads with the description captured when the dialog was created.
		activity.uploadTask(activity, desc);
	}

}
