/*
 * Handles the reply to UpdateQqActivity's save request. onFinished always dismisses the dialog. An
 * empty errMsg stores the qq value captured at construction, and any other errMsg is shown as a
 * long toast.
 */
package com.elnera.ui;

import com.elnera.util.JsonParamUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class UpdateQqCallback implements CommonCallback<String> {

	@Override
	public void onSuccess(String result) {
		handleUpdateQqResult(result);
	}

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

	public void handleUpdateQqResult(String result) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			String errMsg = JsonParamUtil.getJsonString(jsonObj, "errMsg");
			// Comparing from the literal side means a null errMsg counts as an error instead of
			// throwing.
			if("".equals(errMsg)) {
				activity.showLongToast(activity.getString(R.string.message_save_success));
				activity.getSettings().setQq(qq);
			} else {
				activity.showLongToast(jsonObj.getString("errMsg"));
			}
		} catch(JSONException e) {
			e.printStackTrace();
		}

	}
	
	UpdateQqCallback(UpdateQqActivity activity, String qq) {
		this.activity = activity;
		this.qq = qq;
	}
	
	final UpdateQqActivity activity;
	
	private final String qq;
}
