/*
 * Handles the reply to an invite request from InviteActivity. The body is parsed as JSON. If it
 * contains errMsg, that message is toasted and the screen stays open. Otherwise the success text
 * is toasted, the inviter is saved to settings, a broadcast is sent, the application's exiting
 * flag is set, and the activity finishes with RESULT_OK.
 */
package com.elnera.ui;

import android.app.Activity;
import android.content.Intent;

import com.elnera.app.MyApplication;
import com.elnera.util.JsonParamUtil;
import com.elnera.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class InviteCallback implements CommonCallback<String> {

	final InviteActivity activity;

	InviteCallback(InviteActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		handleResponse(result);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		LogUtil.error(ex.getMessage());
		activity.dismissDialog();
	}

	@Override
	public void onCancelled(CancelledException cex) {

	}

	@Override
	public void onFinished() {

	}

	public void handleResponse(String result) {
		// The dialog is dismissed before parsing, so it closes even when the body is not valid
		// JSON.
		activity.dismissDialog();
		try {
			JSONObject top = new JSONObject(result);
			// The test is on the raw text, so errMsg appearing anywhere in the body, even inside
			// another value, takes the error branch.
			if (result.contains("errMsg")) {
				activity.showLongToast(top.getString("errMsg"));
			} else {
				activity.showLongToast(top.getString("success"));
				activity.getSettings().putString("inviter", JsonParamUtil.getJsonString(top, "inviter"));
				activity.sendBroadcast(new Intent("com.elnera.score"));
				MyApplication.getInstance().exiting = true;
				Intent intent = new Intent();
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
