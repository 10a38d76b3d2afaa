/*
 * Watches the phone field of BindMobileActivity. After every edit it makes the code button
 * clickable or not, depending on whether the trimmed text passes SystemUtils.isValidMobile, and
 * switches the button's background to match.
 */
package com.elnera.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.elnera.util.SystemUtils;

class BindPhoneTextWatcher implements TextWatcher {

	BindPhoneTextWatcher(BindMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimming keeps leading or trailing spaces from blocking a valid number.
		String phoneNumber = s.toString().trim();
		if (SystemUtils.isValidMobile(phoneNumber)) {
			// 设置可点击
			activity.codeButton.setClickable(true);
			activity.codeButton.setBackgroundResource(R.drawable.rounded_button_default);
		} else {
			// 设置不可点击
			activity.codeButton.setClickable(false);
			activity.codeButton.setBackgroundResource(R.drawable.rounded_button_dark);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	final BindMobileActivity activity;
}
