/*
 * Handles the notice's opt-out button. It stores false under the unget_noticce key through
 * AppPreferences, then dismisses the CustomDialog's inner dialog.
 */
package com.elnera.util;

import android.view.View;

class NoticeDismissClickListener implements View.OnClickListener {

	final CustomDialog owner;
	
    NoticeDismissClickListener(CustomDialog owner) {
		this.owner = owner;
	}

	@Override
    public void onClick(View v) {
    	AppPreferences.getInstance(owner.context).putBoolean("unget_noticce", false);
		owner.dialog.dismiss();
    }
}
