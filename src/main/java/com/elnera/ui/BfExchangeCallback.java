/*
 * Handles the reply to a request made by BfExchangeActivity. A successful reply is parsed as JSON,
 * and unless its text carries errMsg, total and exchange are stored in the settings and the
 * activity's credits are reloaded. Errors, cancels and finish do nothing.
 */
package com.elnera.ui;

import com.elnera.util.AppPreferences;
import com.elnera.util.JsonParamUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class BfExchangeCallback implements CommonCallback<String>{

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
		handleBfExchangeResult(result);
	}
	
	public void handleBfExchangeResult(String result) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			// This is a substring test on the raw text, so any reply that mentions errMsg is
			// skipped, even one with an empty message.
			if(!result.contains("errMsg")) {
				activity.getSettings().setTotal(String.valueOf(JsonParamUtil.getJsonLong(jsonObj, "total")));
				activity.getSettings().setExchange(String.valueOf(JsonParamUtil.getJsonLong(jsonObj, "exchange")));
				// Credits are read back through AppPreferences rather than from the reply. For
				// example, an exchange of 1500 is stored as "1500" and parsed back to 1500.
				activity.credits = Long.parseLong(AppPreferences.getInstance(activity).getExchange());
			}
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
	
	BfExchangeCallback(BfExchangeActivity activity) {
		this.activity = activity;
	}
	
	final BfExchangeActivity activity;
	
}
