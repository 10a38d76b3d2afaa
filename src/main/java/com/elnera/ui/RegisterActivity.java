/*
 * Collects a username, a password and a confirmation and checks them locally. When every check
 * passes, it sends them through EngineApi.register, and a RegisterCallback handles the reply. The
 * submit button is wired only when AppPreferences holds no username. onClick copies the trimmed
 * text into the three fields before validateInput runs, because validation reads the fields rather
 * than the views.
 */
package com.elnera.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elnera.R;
import com.elnera.util.AppPreferences;
import com.elnera.util.EngineApi;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 用户注册
 */
@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {
	
	@ViewInject(R.id.register_username)
	private EditText usernameInput;
	
	@ViewInject(R.id.register_password)
	private EditText passwordInput;
	
	@ViewInject(R.id.register_confirm)
	private EditText confirmInput;
	
	@ViewInject(R.id.register_button)
	private Button submitButton;
	
	@ViewInject(R.id.register_message)
	TextView messageView;
	
	@ViewInject(R.id.register_agreement)
	private TextView agreementView;
	
	/**
	 * These start empty so validateInput never sees null. Real values arrive on each submit tap.
	 */
	private String username = "";
	private String password = "";
	private String confirmPassword = "";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_activity_register);
        
        AppPreferences settings = AppPreferences.getInstance(this);
        // When a username is already stored, the button gets no listener, so tapping it does
        // nothing.
        if (settings.getUsername().equals("")) {
        	submitButton.setOnClickListener(this);
        }
        
        SpannableString sp = new SpannableString(getString(R.string.register_hint_2));
        // The span covers the whole hint string, and the result is added after the view's existing
        // text. Without the LinkMovementMethod set next, taps would never reach the span.
        sp.setSpan(new AgreementClickableSpan(this), 0, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementView.append(sp);
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
    }
	
	/**
	 * 验证用户输入的内容
	 */
	public boolean validateInput() {
		// 用户名
		if (username.length() > 15 || username.length() < 6) {
			showLongToast(getString(R.string.register_message_invalid_username_length));
			messageView.setText(R.string.register_message_invalid_username_length);
			return false;
		}
		// 密码
		if (password.length() < 6 || password.length() > 20) {
			showLongToast(getString(R.string.login_message_invalid_password_length));
			messageView.setText(R.string.login_message_invalid_password_length);
			return false;
		}
		if (!isUsernameValid(username)) {
			showLongToast(getString(R.string.register_message_invalid_username));
			messageView.setText(R.string.register_message_invalid_username);
			return false;
		}
		if (!password.equals(confirmPassword)) {
			showLongToast(getString(R.string.register_message_invalid_confirm));
			messageView.setText(R.string.register_message_invalid_confirm);
			return false;
		}
		return true;
	}
	
	/**
	 * The whole string must be letters, digits or underscores. For example, "abc_12" passes and
	 * "abc-12" fails.
	 */
	public boolean isUsernameValid(String username) {
		return username.matches("^[0-9a-zA-Z_]+$");
	}
	
	@Override
	public void onClick(final View v) {
		super.onClick(v);
		InputMethodManager imm;
		switch (v.getId()) {
		case R.id.register_button:
			
			imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(usernameInput.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
			
			username = usernameInput.getText().toString().trim();
			// Because of trimming, " pass12 " is validated and registered as "pass12".
			password = passwordInput.getText().toString().trim();
			confirmPassword = confirmInput.getText().toString().trim();
			
			if (validateInput()) {
				register(username, password);
			}
			break;
		}
	}
	
	/**
	 * 发送注册请求
	 */
	public void register(String username, String password) {
		// Shown before the request goes out. This class does not dismiss it.
		showLoadingDialog();
		EngineApi.register(this, username, password, new RegisterCallback(this));
	}
}
