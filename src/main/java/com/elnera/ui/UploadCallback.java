/*
 * Handles the image upload reply for UpLoadImgActivity. With an empty errMsg it toasts the message
 * field if one is present; a non-empty errMsg is toasted instead, and a network error toasts the
 * exception message. Both onFinished and the result handler dismiss the loading dialog.
 */
package com.elnera.ui;

import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import com.elnera.util.JsonParamUtil;
import com.elnera.util.LogUtil;

class UploadCallback implements Callback.CommonCallback<String> {

	final UpLoadImgActivity activity;

	UploadCallback(UpLoadImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelled(Callback.CancelledException arg0) {
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		Toast.makeText(activity, arg0.getMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFinished() {
		activity.dismissDialog();
	}

	@Override
	public void onSuccess(String arg0) {
		handleUploadResult(arg0);
	}

	public void handleUploadResult(String data) {
		LogUtil.debug(data);
		activity.dismissDialog();
		try {
			JSONObject jsonObject = new JSONObject(data);
			if (TextUtils.isEmpty(JsonParamUtil.getJsonString(jsonObject, "errMsg"))) {
				// A success reply without a message field shows nothing.
				if (jsonObject.has("message")) {
					Toast.makeText(activity, JsonParamUtil.getJsonString(jsonObject, "message"), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(activity, JsonParamUtil.getJsonString(jsonObject, "errMsg"), Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
