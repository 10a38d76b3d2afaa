/*
 * Handles the reply to UserModeActivity's request. A reply containing errMsg opens LoginActivity
 * with that message. Otherwise uid, total and exchange are stored as strings, app info is pushed,
 * and MainActivity opens with isnew set. The dialog is dismissed after a parsed reply and again in
 * onFinished.
 */
package com.elnera.ui;

import android.content.Intent;

import com.elnera.app.MyApplication;
import com.elnera.util.AppPreferences;
import com.elnera.util.JsonParamUtil;
import com.elnera.util.SystemUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class UserModeCallback implements CommonCallback<String>{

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
		handleUserModeResult(result);
	}
	
	public void handleUserModeResult(String result) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			// This is a substring test on the raw text, so even an empty errMsg routes to the
			// login screen.
			if(result.contains("errMsg")) {
				Intent intent = new Intent(activity, LoginActivity.class);
				intent.putExtra("errMsg", jsonObj.getString("errMsg"));
				activity.startActivity(intent);
			} else {
				// Each getJsonInt value is stored as a decimal string; for example, uid 1024
				// becomes "1024".
				AppPreferences.getInstance(activity).setUid(String.valueOf(JsonParamUtil.getJsonInt(jsonObj, "uid")));
				AppPreferences.getInstance(activity).setTotal(String.valueOf(JsonParamUtil.getJsonInt(jsonObj, "total")));
				AppPreferences.getInstance(activity).setExchange(String.valueOf(JsonParamUtil.getJsonInt(jsonObj, "exchange")));
				activity.pushAppInfo();
				Intent intent = new Intent(activity, MainActivity.class);
				intent.putExtra("isnew", true);
				// A non-empty member id sets the application's isLogout flag. An empty id leaves
				// the flag as it was.
				if (!SystemUtils.getMemberId(activity).equals("")) {
					MyApplication.getInstance().isLogout = true;
				}
				activity.startActivity(intent);
			}
			activity.dismissDialog();
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
	
	UserModeCallback(UserModeActivity activity) {
		this.activity = activity;
	}
	
	final UserModeActivity activity;
}
