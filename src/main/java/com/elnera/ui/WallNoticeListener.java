/*
 * Dialog button handler that stores true under the "noticetimes" preference key, so code reading
 * that flag can tell this button was pressed.
 */
package com.elnera.ui;

import android.content.DialogInterface;

import com.elnera.util.AppPreferences;

class WallNoticeListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		AppPreferences.getInstance(activity).putBoolean("noticetimes", true);
	}
	
	WallNoticeListener(WallActivity activity) {
		this.activity = activity;
	}
	
	final WallActivity activity;
	
}
