/*
 * Handles the reply to UpdatePhoneActivity's send-code request. On success it records the number
 * as currentPhone, locks the phone field and starts a one-second Timer whose
 * UpdatePhoneCountdownTask posts the seconds left to the activity's handler. A server error or a
 * network error restores the send button instead.
 */
package com.elnera.ui;

import java.util.Date;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class SendCodeCallback implements CommonCallback<String> {

	@Override
	public void onSuccess(String result) {
		handleSendCodeResult(result);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		activity.sendCodeButton.setText(R.string.text_button_get_code);
		activity.sendCodeButton.setEnabled(true);
	}

	@Override
	public void onCancelled(CancelledException cex) {
		
	}

	@Override
	public void onFinished() {
		
	}

	public void handleSendCodeResult(String result) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			if(jsonObj.getString("errMsg").equals("")) {
				// The number is captured before the field is locked, so the later submit uses the
				// number the code was sent to.
				activity.currentPhone = activity.phoneInput.getText().toString().trim();
				activity.phoneInput.setFocusable(false);
				activity.phoneInput.setEnabled(false);
				activity.showShortToast(activity.getString(R.string.message_send_code_success));
				activity.countdownTimer = new Timer();
				// Using new Date() as the first time makes the first tick run at once, posting 60,
				// then 59 a second later. The timer runs on its own thread, so UI work goes
				// through the handler.
				activity.countdownTimer.schedule(new UpdatePhoneCountdownTask(this), new Date(), 1000);
			} else {
				activity.sendCodeButton.setText(R.string.text_button_get_code);
				activity.sendCodeButton.setEnabled(true);
				activity.showShortToast(jsonObj.getString("errMsg"));
			}
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
	
	SendCodeCallback(UpdatePhoneActivity activity) {
		this.activity = activity;
	}
	
	final UpdatePhoneActivity activity;
}
