/*
 * Routes a click on its view to the credit activity's dismissDialog, keeping only a reference to
 * that activity.
 */
package com.elnera.ui;

import android.view.View;

class CreditBackClickListener implements View.OnClickListener {
	final CreditActivity activity;
	
	CreditBackClickListener(CreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
	}
}
