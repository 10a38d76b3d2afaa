/*
 * Handles the reply to BindMobileActivity's bind request. A reply and an error both dismiss the
 * activity's dialog. A reply is parsed as JSON and either finishes the screen or shows the
 * server's errMsg as a toast.
 */
package com.elnera.ui;

import android.content.Intent;
import android.widget.Toast;

import com.elnera.util.AppPreferences;
import com.elnera.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class BindMobileCallback implements CommonCallback<String>{

	@Override
	public void onCancelled(CancelledException arg0) {
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		// The dialog is dismissed here because onFinished does nothing in this class.
		LogUtil.error(arg0.getMessage());
		activity.dismissDialog();
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onSuccess(String result) {
		handleBindResult(result);
	}
	
	public void handleBindResult(String result) {
		activity.dismissDialog();
		try {
			// A reply without an errMsg key makes getString throw JSONException. The exception is
			// only printed, so the screen stays open and no toast is shown.
			JSONObject jsonObj = new JSONObject(result);
			// An empty errMsg means success. It broadcasts com.elnera.applist, stores the
			// activity's mobile and closes the screen.
			if(jsonObj.getString("errMsg").equals("")) {
				activity.sendBroadcast(new Intent("com.elnera.applist"));
				activity.showLongToast(activity.getString(R.string.message_update_mobile_number_success));
				AppPreferences.getInstance(activity).setMobile(activity.mobile);
				activity.finish();
			} else {
				Toast.makeText(activity, jsonObj.getString("errMsg"), Toast.LENGTH_LONG).show();
			}
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
	
	BindMobileCallback(BindMobileActivity activity) {
		this.activity = activity;
	}
	
	final BindMobileActivity activity;
}
