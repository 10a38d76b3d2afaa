package com.elnera.ui;

class HighPriceRunnable implements Runnable {

	final HighPriceActivity activity;

	HighPriceRunnable(HighPriceActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.downloadManager.start(activity.downloadTask, activity);
	}
}
