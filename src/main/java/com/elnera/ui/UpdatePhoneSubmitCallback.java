/*
 * Handles the reply to UpdatePhoneActivity's phone-update request. onFinished dismisses the
 * loading dialog for every outcome, while errors and cancels add nothing more.
 */
package com.elnera.ui;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class UpdatePhoneSubmitCallback implements CommonCallback<String>{

	@Override
	public void onCancelled(CancelledException arg0) {
		
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
	}

	@Override
	public void onFinished() {
		activity.dismissDialog();
	}

	@Override
	public void onSuccess(String result) {
		handleUpdatePhoneResult(result);
	}
	
	/**
	 * On an empty errMsg it broadcasts com.elnera.applist, saves currentPhone as the mobile
	 * setting and closes the screen. Otherwise it shows the server message and stays open.
	 */
	public void handleUpdatePhoneResult(String result) {
		try {
			// A reply that is not JSON or lacks errMsg throws JSONException. It is printed, and
			// the screen stays open with no toast.
			JSONObject jsonObj = new JSONObject(result);
			if(jsonObj.getString("errMsg").equals("")) {
				activity.sendBroadcast(new Intent("com.elnera.applist"));
				activity.showShortToast(activity.getString(R.string.message_update_mobile_number_success));
				// currentPhone is the number captured when the code was sent, not the field's
				// current text.
				activity.getSettings().setMobile(activity.currentPhone);
				activity.finish();
			} else {
				activity.showShortToast(jsonObj.getString("errMsg"));
			}
		} catch(JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	UpdatePhoneSubmitCallback(UpdatePhoneActivity activity) {
		this.activity = activity;
	}
	
	final UpdatePhoneActivity activity;
}
