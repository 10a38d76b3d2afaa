/*
 * Login screen that checks both fields are non-empty, hides the keyboard, shows a loading dialog
 * and sends the account and password through EngineApi.login. The response goes to a LoginCallback
 * built with this activity. The two forgot links open URLs built by EngineApi via
 * SystemUtils.openWebPage with a title. On creation the screen also requests an account to show,
 * answered through LoginAccountCallback.
 */
package com.elnera.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elnera.util.EngineApi;
import com.elnera.util.SystemUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
	@ViewInject(R.id.et_email)
	EditText accountInput;
	@ViewInject(R.id.et_name)
	EditText passwordInput;
	@ViewInject(R.id.tv_hint)
	TextView hintText;
	@ViewInject(R.id.btn_login)
	private Button loginButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.lable_login);
		
		TextView forgetNameText=(TextView) findViewById(R.id.tv_forget_name);
		forgetNameText.setOnClickListener(this);
		TextView forgetPasswordText=(TextView) findViewById(R.id.tv_forget_password);
		forgetPasswordText.setOnClickListener(this);
		
		loginButton.setOnClickListener(this);
		loadAccount();
	}
	public boolean validateInput(){
		// The account field is checked first, so with both fields empty only the first toast
		// appears and no request is sent.
		if(accountInput.getText().length()<=0){
			showLongToast(getString(R.string.msg_login_password));
			return false;
		}else if(passwordInput.getText().length()<=0){
			showLongToast(getString(R.string.msg_login_username));
			return false;
		}
		return true;		
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.btn_login:
			// The keyboard is hidden on every login tap, whether or not validation passes.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(accountInput.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
			if(validateInput()){
				showLoadingDialog();
				// Text is read again here and not trimmed, so leading or trailing spaces are sent
				// as typed.
				login(accountInput.getText().toString(),passwordInput.getText().toString());
			}
			break;
		case R.id.tv_forget_password:
			String url = EngineApi.buildForgetPassUrl(this);
			SystemUtils.openWebPage(this, getString(R.string.lable_preset_question), url);
			break;
		case R.id.tv_forget_name:
			String accountUrl = EngineApi.buildForgetAccountUrl(this);
			SystemUtils.openWebPage(this, getString(R.string.lable_forget_username), accountUrl);
			break;
		}
	}
	public void login(String account,String password){
		EngineApi.login(this, account, password, new LoginCallback(this));
	}
	public void loadAccount(){
		// Runs once from onCreate; the result is handled only inside LoginAccountCallback.
		EngineApi.requestShowAccount(this, new LoginAccountCallback(this));
		}
	
}
