/*
 * Callback for sending one feedback task step. Only a successful reply removes the step's cached
 * record from RecordCache, keyed by the task id and total seconds. Errors and cancellations leave
 * the record cached.
 */
package com.elnera.ui;

import com.elnera.model.AppTask;
import com.elnera.util.RecordCache;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class FeedbackTaskStepCallback implements CommonCallback<String> {

	final FeedbackActivity activity;

	private final AppTask feedbackItem;

	FeedbackTaskStepCallback(FeedbackActivity activity, AppTask feedbackItem) {
		super();
		this.activity = activity;
		this.feedbackItem = feedbackItem;
	}

	@Override
	public void onSuccess(String result) {
		onResponse(result);
	}

	/**
	 * On an error the record stays in the cache and nothing is shown to the user.
	 */
	@Override
	public void onError(Throwable ex, boolean isOnCallback) {

	}

	@Override
	public void onCancelled(CancelledException cex) {

	}

	@Override
	public void onFinished() {
	}

	/** The step has reached the server: its cached record goes. */
	public void onResponse(String result) {
		RecordCache.getInstance(activity).remove(feedbackItem.getId(), feedbackItem.getTotalSec());
	}
}
