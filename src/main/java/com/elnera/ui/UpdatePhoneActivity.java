/*
 * Changes the user's verified phone number in two steps. Send-code validates the typed number and
 * asks EngineApi.bindMobile for a code. Submit then asks for confirmation, and
 * UpdatePhoneSubmitListener carries on with the typed code. The phone field is prefilled with the
 * device's number, and PhoneTextWatcher watches later edits. Submit is refused while either the
 * code or currentPhone is empty.
 */
package com.elnera.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elnera.util.DialogHelper;
import com.elnera.util.EngineApi;
import com.elnera.util.SystemUtils;

import java.util.Timer;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 更换验证手机号码页面
 * 
 */
@ContentView(R.layout.activity_update_phone)
public class UpdatePhoneActivity extends BaseActivity {
	@ViewInject(R.id.phone_input)
	EditText phoneInput;
	@ViewInject(R.id.sendcode_button)
	TextView sendCodeButton;
	@ViewInject(R.id.code_input)
	private EditText codeInput;
	@ViewInject(R.id.submit_button)
	private Button submitButton;

	Timer countdownTimer;

	/**
	 * Starts empty, which blocks submit. The confirmation dialog shows this value.
	 */
	String currentPhone = "";

	@SuppressLint("HandlerLeak")
	Handler countdownHandler = new UpdatePhoneHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(R.string.title_update_phone);
		this.sendCodeButton.setOnClickListener(this);
		this.phoneInput.setText(SystemUtils.getPhoneNumber(this));
		this.submitButton.setOnClickListener(this);
		this.phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.sendcode_button:
			String phone = this.phoneInput.getText().toString().trim();
			boolean isValidPhone = SystemUtils.isValidMobile(phone);
			if (isValidPhone) {
				// The button is disabled and relabelled before the request, so it cannot be tapped
				// again while disabled.
				sendCodeButton.setEnabled(false);
				sendCodeButton.setText(R.string.msg_code_rerequire);
				sendVerifyCode(phone);
			} else {
				this.showShortToast(this.getString(R.string.warning_mobile_invalid));
			}
			break;
		case R.id.submit_button:
			String code = this.codeInput.getText().toString().trim();
			if (code.equals("") || currentPhone.equals("")) {
				this.showShortToast(this.getString(R.string.warning_code_no));
			} else {
				// The dialog names currentPhone, not the current input text. UpdatePhoneSubmitListener
				// receives the typed code.
				DialogHelper.showTitledChoice(this, this.getString(R.string.title_ask), this.getString(R.string.notice_update_ok)
						+ currentPhone, this.getString(R.string.txt_confirm), this.getString(R.string.notice_cancel),
						new UpdatePhoneSubmitListener(this, code), new UpdatePhoneCancelListener(this));
			}
			break;
		case R.id.contact_us:
			// Opens the online help page built by EngineApi.
			String url = EngineApi.buildHelpUrl(this);
			SystemUtils.openWebPage(this, this.getString(R.string.wv_online_service), url);
			break;
		}
	}

	/**
	 * Requests a verification code for the number. SendCodeCallback handles the reply.
	 */
	public void sendVerifyCode(String phone) {
		EngineApi.bindMobile(this, phone, new SendCodeCallback(this));
	}

	/**
	 * Checks the code against the number. UpdatePhoneSubmitCallback handles the result.
	 */
	public void updatePhone(String phone, String code) {
		EngineApi.checkMobileCode(this, phone, code, new UpdatePhoneSubmitCallback(this));
	}

}
