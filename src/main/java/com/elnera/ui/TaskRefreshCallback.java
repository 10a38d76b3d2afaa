/*
 * Data listener that reloads TaskActivity's tasks whenever onDataReady is called.
 */
package com.elnera.ui;

import com.elnera.util.DataListener;

class TaskRefreshCallback implements DataListener {

	final TaskActivity activity;

	TaskRefreshCallback(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDataReady() {
		activity.reloadTasks();
	}

}
