/*
 * Dialog click handler that reruns FirstActivity's checkNetworkAndAnimate step every time its
 * button is clicked.
 */
package com.elnera.ui;

import android.content.DialogInterface;

class FirstRetryListener implements DialogInterface.OnClickListener {

	final FirstActivity activity;

	FirstRetryListener(FirstActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.checkNetworkAndAnimate();
	}
}
