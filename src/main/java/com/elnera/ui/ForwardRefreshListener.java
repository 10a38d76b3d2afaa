/*
 * Refreshes ForwardActivity once task data is ready. It refills the shared items list in place
 * with TaskManager's type 13 tasks, notifies the adapter, shows either the empty view or the list
 * depending on whether any tasks came back, and brings back the refresh button in place of the
 * progress bar.
 */
package com.elnera.ui;

import android.view.View;

import com.elnera.util.DataListener;
import com.elnera.util.TaskManager;

class ForwardRefreshListener implements DataListener {

	final ForwardActivity activity;

	ForwardRefreshListener(ForwardActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDataReady() {
		activity.items.clear();
		activity.items.addAll(TaskManager.getInstance(activity).getTasksByType(13));
		activity.adapter.notifyDataSetChanged();
		if (activity.items.size() == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
		} else {
			activity.emptyView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
		}
		activity.progressBar.setVisibility(View.GONE);
		activity.refreshButton.setVisibility(View.VISIBLE);
	}
}
