/*
 * Callback for a network request made for HighPriceActivity; xUtils calls onSuccess with the
 * response body, which is passed on to onResponse.
 */
package com.elnera.ui;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class HighPriceCallback implements CommonCallback<String> {

	final HighPriceActivity activity;

	HighPriceCallback(HighPriceActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		onResponse(result);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {

	}

	@Override
	public void onCancelled(CancelledException cex) {

	}

	@Override
	public void onFinished() {

	}

	public void onResponse(String result) {

	}
}
