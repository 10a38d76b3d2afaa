/*
 * Handles the login reply for LoginActivity. A body containing errMsg opens an alert with that
 * message after the account-error text, and the alert's button gets the parsed response through
 * LoginErrorListener. Any other body counts as success: id, qq, alipay and the typed account name
 * are saved to AppPreferences, and MainActivity is started with a login-success extra before this
 * screen finishes.
 */
package com.elnera.ui;

import android.content.Intent;

import com.elnera.R;
import com.elnera.util.AppPreferences;
import com.elnera.util.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class LoginCallback implements CommonCallback<String> {

	final LoginActivity activity;

	LoginCallback(LoginActivity activity) {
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
		// xUtils calls this after both success and error, so the loading dialog closes on every
		// path.
		activity.dismissDialog();
	}

	public void handleResponse(String result) {
		try {
			JSONObject main = new JSONObject(result);
			if (result.contains("errMsg")) {
				DialogHelper.showAlert(activity,
					activity.getString(R.string.accounterror) + ":" + main.getString("errMsg"),
					activity.getString(R.string.ok),
					new LoginErrorListener(this, main)
				);
			} else {
				AppPreferences.getInstance(activity).setUid(String.valueOf(main.getInt("id")));
				AppPreferences.getInstance(activity).setUsername(activity.accountInput.getText().toString());
				AppPreferences.getInstance(activity).setQq(main.getString("qq"));
				AppPreferences.getInstance(activity).setAlipay(main.getString("alipay"));
				activity.startActivity(new Intent(activity, MainActivity.class).putExtra("loginmsg", activity.getResources().getString(R.string.userloginsuccess)));
				activity.finish();
			}
		} catch (JSONException e) {
			// Malformed JSON or a missing id, qq or alipay field ends up here, after any earlier
			// fields are already saved, and shows a communication-error toast.
			e.printStackTrace();
			activity.showShortToast(activity.getString(R.string.communicationerror));
		}
	}
}
