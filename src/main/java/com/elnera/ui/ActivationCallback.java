/*
 * Handles the reply to an activation request made from ActivationActivity. The response body is
 * parsed as JSON: a non-empty extendCode is shown in a choice dialog with cancel and copy buttons,
 * and the copy listener gets that same code; otherwise the errMsg text is shown as a long toast.
 * onFinished dismisses the activity's loading dialog once the request ends.
 */
package com.elnera.ui;

import android.widget.Toast;

import com.elnera.R;
import com.elnera.util.DialogHelper;
import com.elnera.util.JsonParamUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class ActivationCallback implements CommonCallback<String> {

	final ActivationActivity activity;

	ActivationCallback(final ActivationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		handleResponse(result);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {

	}

	@Override
	public void onCancelled(CancelledException cex) {

	}

	@Override
	public void onFinished() {
		activity.dismissDialog();
	}

	public void handleResponse(String result) {
		try {
			final JSONObject response = new JSONObject(result);
			String extendCode = JsonParamUtil.getJsonString(response, "extendCode");
			if (!extendCode.equals("")) {
				DialogHelper.showChoice(activity, extendCode, activity.getString(R.string.cancle),
						activity.getString(R.string.copy), new ActivationNoOpListener(this),
						new ActivationCopyListener(this, extendCode));
			} else {
				Toast.makeText(activity, JsonParamUtil.getJsonString(response, "errMsg"), Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			// A body that is not valid JSON is only logged, so neither dialog nor toast appears,
			// though onFinished still closes the loading dialog.
			e.printStackTrace();
		}
	}
}
