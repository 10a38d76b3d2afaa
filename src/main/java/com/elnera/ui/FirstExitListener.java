/*
 * Dialog click handler that finishes FirstActivity, whichever button triggered it.
 */
package com.elnera.ui;

import android.content.DialogInterface;

class FirstExitListener implements DialogInterface.OnClickListener {

	final FirstActivity activity;

	FirstExitListener(FirstActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
