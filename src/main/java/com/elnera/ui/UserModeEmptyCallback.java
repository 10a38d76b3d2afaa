package com.elnera.ui;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

/**
 * Every outcome is a no-op. The reply is dropped, and no dialog is dismissed here.
 */
class UserModeEmptyCallback implements CommonCallback<String> {
	@Override
	public void onCancelled(CancelledException arg0) {
		
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		
	}

	@Override
	public void onFinished() {
		
	}

	@Override
	public void onSuccess(String result) {
		handleIgnoredResult(result);
	}

	public void handleIgnoredResult(String result) {
		
	}
	
	UserModeEmptyCallback(UserModeActivity activity) {
		this.activity = activity;
	}
	
	final UserModeActivity activity;
}
