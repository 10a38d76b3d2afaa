/*
 * Runnable that starts the activity's downloadTask through its downloadManager, passing the
 * activity along.
 */
package com.elnera.ui;

class HighPriceStartTask implements Runnable {

	final HighPriceActivity activity;

	HighPriceStartTask(HighPriceActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.downloadManager.start(activity.downloadTask, activity);
	}
}
