/*
 * Runnable that starts the activity's download task through its download manager, passing the
 * activity as the second argument.
 */
package com.elnera.ui;

class AppWebStartTask implements Runnable {

	@Override
	public void run() {
		activity.downloadManager.start(activity.downloadTask, activity);
	}
	
	AppWebStartTask(AppWebActivity activity) {
		this.activity = activity;
	}
	
	final AppWebActivity activity;
}
