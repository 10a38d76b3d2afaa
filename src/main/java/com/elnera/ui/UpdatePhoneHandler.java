/*
 * Handler that updates UpdatePhoneActivity's send code button from countdown messages, where what
 * holds the seconds left.
 */
package com.elnera.ui;

import android.os.Handler;
import android.os.Message;

import com.elnera.R;

class UpdatePhoneHandler extends Handler {

	final UpdatePhoneActivity activity;

	UpdatePhoneHandler(UpdatePhoneActivity activity) {
		this.activity = activity;
	}

	// msg.what carries the remaining countdown; -1 ends it.
	@Override
	public void handleMessage(Message msg) {
		int secondsLeft = msg.what;
		// The text is set before the check, so -1 first gets the retry text, which the send code
		// label then replaces. The timer is cancelled and the button re-enabled at that point.
		activity.sendCodeButton.setText(secondsLeft + activity.getResources().getString(R.string.msg_retry_send));
		if (secondsLeft == -1) {
			activity.countdownTimer.cancel();
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton.setText(R.string.btn_send_verification_code);
		}
	}

}
