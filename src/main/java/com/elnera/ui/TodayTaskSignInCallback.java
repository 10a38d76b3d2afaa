/*
 * Handles the sign-in reply for TodayTaskActivity. With an empty errMsg it toasts this month's
 * sign-in count, shows a notice dialog whose button reloads user info, and saves today's date
 * under signdate. Otherwise errMsg is toasted. onFinished dismisses the loading dialog.
 */
package com.elnera.ui;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import com.elnera.R;
import com.elnera.util.DialogHelper;
import com.elnera.util.SystemUtils;

class TodayTaskSignInCallback implements Callback.CommonCallback<String> {

	final TodayTaskActivity activity;

	TodayTaskSignInCallback(TodayTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {

	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {

	}

	@Override
	public void onFinished() {
		activity.dismissDialog();
	}

	@Override
	public void onSuccess(String result) {
		applySignIn(result);
	}

	public void applySignIn(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			// getString throws when errMsg is absent, so a reply without that key falls to the
			// catch and shows nothing.
			if (jsonObject.getString("errMsg").equals("")) {
				// A missing signTimes key throws here, before the dialog is shown and before
				// signdate is saved.
				activity.showLongToast(activity.getString(R.string.msg_register_success) + "\n" + activity.getString(R.string.msg_this_month_register1) + jsonObject.getString("signTimes") + activity.getString(R.string.msg_this_month_register2));
				DialogHelper.showTitledAlert(activity, activity.getString(R.string.title_dialog_notice), activity.getString(R.string.msg_register_score_info), 
						activity.getString(R.string.btn_ok), new SignInDialogListener(this));
				activity.getSettings().putString("signdate", SystemUtils.formatDate(new Date()));
			} else {
				activity.showLongToast(jsonObject.getString("errMsg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
