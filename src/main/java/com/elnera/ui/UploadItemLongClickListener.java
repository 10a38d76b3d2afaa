/*
 * A long press on an image cell opens the activity's choice dialog for that position, and the add
 * cell is ignored. True is always returned, so the long press is consumed and no click follows it.
 */
package com.elnera.ui;

import android.view.View;
import android.widget.AdapterView;

class UploadItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final UpLoadImgActivity activity;

	UploadItemLongClickListener(UpLoadImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < activity.imagePaths.size())
			activity.showChoiceDialog(position);
		return true;
	}

}
