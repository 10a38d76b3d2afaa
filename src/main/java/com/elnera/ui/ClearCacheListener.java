/*
 * Dialog button handler that deletes the plain files directly inside a fixed folder on external
 * storage and reports the result by toast.
 */
package com.elnera.ui;

import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

class ClearCacheListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		File file = new File(Environment.getExternalStorageDirectory() + "/LeZhuan/");
		File[] fileArray = file.listFiles();
		// listFiles returns null when the folder is missing or unreadable, which gives the failure
		// toast. An empty folder counts as success, and subfolders are left alone.
		if (fileArray != null) {
			for (int i = 0; i < fileArray.length; i++) {
				if (fileArray[i].isFile())
					fileArray[i].delete();
			}
			activity.showLongToast(activity.getString(R.string.message_cache_clear_success));
		} else {
			activity.showShortToast(activity.getString(R.string.message_cache_un_clear));
		}
	}
	
	ClearCacheListener(AppWebActivity activity) {
		this.activity = activity;
	}
	
	final AppWebActivity activity;
}
