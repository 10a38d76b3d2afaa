/*
 * Dialog button handler that opens BindMobileActivity from the exchange screen, which stays open
 * underneath.
 */
package com.elnera.ui;

import android.content.DialogInterface;
import android.content.Intent;

class BfExchangeBindListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity, BindMobileActivity.class));
	}
	
	BfExchangeBindListener(BfExchangeActivity activity) {
		this.activity = activity;
	}
	
	final BfExchangeActivity activity;
}
