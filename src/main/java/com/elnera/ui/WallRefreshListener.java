/*
 * Data callback for WallActivity. When data is ready it dismisses the dialog, refills the wall
 * list with TaskManager's type-4 tasks, and shows either the empty view or the list.
 */
package com.elnera.ui;

import android.view.View;

import com.elnera.util.DataListener;
import com.elnera.util.TaskManager;

class WallRefreshListener implements DataListener {

	@Override
	public void onDataReady() {
		activity.dismissDialog();
		activity.wallItems.clear();
		activity.wallItems.addAll(TaskManager.getInstance(activity).getTasksByType(4));
		activity.wallAdapter.notifyDataSetChanged();
		if(activity.wallItems.size() == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
		} else {
			activity.emptyView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
		}
		// The progress bar is hidden and the reload button shown whether or not the list is empty.
		activity.progressBar.setVisibility(View.GONE);
		activity.reloadButton.setVisibility(View.VISIBLE);
	}
	
	WallRefreshListener(WallActivity activity) {
		this.activity = activity;
	}
	
	final WallActivity activity;

}
