/*
 * Handles the reply to UpdateZfbActivity's save request. onFinished always dismisses the dialog.
 * An empty errMsg shows a save toast and stores the account passed to the constructor, and any
 * other errMsg is shown as a long toast.
 */
package com.elnera.ui;

import com.elnera.util.JsonParamUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class UpdateZfbCallback implements CommonCallback<String> {

	@Override
	public void onSuccess(String result) {
		handleUpdateZfbResult(result);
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
	
	public void handleUpdateZfbResult(String result) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			String errMsg = JsonParamUtil.getJsonString(jsonObj, "errMsg");
			if(errMsg.equals("")) {
				activity.showLongToast(activity.getString(R.string.message_save_success));
				// The stored value is the account given at construction, so edits made while the
				// request runs are not saved.
				activity.getSettings().setAlipay(account);
			} else {
				activity.showLongToast(jsonObj.getString("errMsg"));
			}
		} catch(JSONException e) {
			e.printStackTrace();
		}

	}
	
	UpdateZfbCallback(UpdateZfbActivity activity, String account) {
		this.activity = activity;
		this.account = account;
	}
	
	final UpdateZfbActivity activity;
	
	private final String account;
}
