/*
 * Grid item click listener for the upload screen. The cell at index imagePaths.size() opens the
 * gallery picker, capped at five images, and every other cell opens ViewImgActivity with that
 * image's path.
 */
package com.elnera.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.elnera.R;
import com.elnera.util.LogUtil;

class UploadItemClickListener implements AdapterView.OnItemClickListener {

	final UpLoadImgActivity activity;

	UploadItemClickListener(UpLoadImgActivity activity) {
		this.activity = activity;
	}

	// The cell after the last image is the "add" cell; the others open the image.
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == activity.imagePaths.size()) {
			// With five paths already stored in positions 0 to 4, tapping position 5 only shows
			// the over-size toast.
			if (activity.imagePaths.size() >= 5) {
				activity.showLongToast(activity.getString(R.string.msg_upload_over_size));
				return;
			}
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Request code 1 identifies this pick when the result comes back to the activity.
			activity.startActivityForResult(intent, 1);
		} else {
			Intent intent = new Intent(activity, ViewImgActivity.class);
			LogUtil.debug(activity.imagePaths.get(position));
			intent.putExtra("path", activity.imagePaths.get(position));
			activity.startActivity(intent);
		}
	}

}
