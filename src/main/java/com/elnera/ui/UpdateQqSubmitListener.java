/*
 * Confirm handler that shows the loading dialog, then calls submitQq with the activity's qqNumber
 * as it stands at click time.
 */
package com.elnera.ui;

import android.content.DialogInterface;

class UpdateQqSubmitListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showLoadingDialog();
		activity.submitQq(activity.qqNumber);
	}
	
	UpdateQqSubmitListener(UpdateQqActivity activity) {
		this.activity = activity;
	}
	
	final UpdateQqActivity activity;
}
