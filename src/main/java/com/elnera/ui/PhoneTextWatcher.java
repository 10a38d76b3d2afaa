/*
 * Watches UpdatePhoneActivity's phone field. After each edit it makes the send-code button
 * clickable, with the default background, only when the trimmed text passes
 * SystemUtils.isValidMobile; otherwise it uses the dark background.
 */
package com.elnera.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.elnera.util.SystemUtils;

class PhoneTextWatcher implements TextWatcher {

	PhoneTextWatcher(UpdatePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String phoneNumber = s.toString().trim();
		if (SystemUtils.isValidMobile(phoneNumber)) {
			activity.sendCodeButton.setClickable(true);
			activity.sendCodeButton.setBackgroundResource(R.drawable.rounded_button_default);
		} else {
			activity.sendCodeButton.setClickable(false);
			activity.sendCodeButton.setBackgroundResource(R.drawable.rounded_button_dark);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	final UpdatePhoneActivity activity;
}
