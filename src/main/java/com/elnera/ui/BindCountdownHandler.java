/*
 * Updates the code button's countdown. Each message's what field holds the seconds left and is
 * shown with a suffix string; at -1 the timer is cancelled and the button is re-enabled with its
 * original label.
 */
package com.elnera.ui;

import android.os.Handler;
import android.os.Message;

class BindCountdownHandler extends Handler {

	// 倒计时回调接口
	@Override
	public void handleMessage(Message msg) {
		int seconds = msg.what;
		String leftSecondFormat = new StringBuilder().append(seconds)
				.append(activity.getResources().getString(R.string.text_second_left)).toString();
		activity.codeButton.setText(leftSecondFormat);
		if (seconds == -1) {
			// 终止计时器
			activity.countdownTimer.cancel();
			activity.codeButton.setEnabled(true);
			activity.codeButton.setText(R.string.text_button_get_code);
		}
	}
	
	BindCountdownHandler(BindMobileActivity activity) {
		this.activity = activity;
	}

	final BindMobileActivity activity;
}
