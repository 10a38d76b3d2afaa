/*
 * Confirm button of the delete dialog: it closes the dialog, removes the image path at the stored
 * position and refreshes the image grid.
 */
package com.elnera.ui;

import android.content.DialogInterface;

class UploadDeleteListener implements DialogInterface.OnClickListener {

	final UpLoadImgActivity activity;
	private final int position;

	UploadDeleteListener(UpLoadImgActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// position was fixed when the dialog was built, so it points at the right path only if
		// imagePaths has not changed since.
		activity.imagePaths.remove(position);
		activity.imageAdapter.notifyDataSetChanged();
	}

}
