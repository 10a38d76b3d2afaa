/*
 * Receives the reply to a feedback submission from FeedbackActivity. A successful response string
 * goes to onSubmitResult, and a failure dismisses the loading dialog and toasts the exception
 * message.
 */
package com.elnera.ui;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class FeedbackCallback implements CommonCallback<String> {

	final FeedbackActivity activity;

	FeedbackCallback(FeedbackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		handleResponse(result);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// onFinished is empty, so this is the only place this callback closes the dialog.
		activity.dismissDialog();
		activity.showLongToast(ex.getMessage());
	}

	@Override
	public void onCancelled(CancelledException cex) {
	}

	@Override
	public void onFinished() {

	}

	public void handleResponse(String result) {
		activity.onSubmitResult(result);
	}
}
