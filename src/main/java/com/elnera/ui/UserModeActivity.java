/*
 * Entry screen with login and mode-switch buttons. Creating it stores SystemUtils' device id in
 * AppPreferences. Login opens LoginActivity; mode switch shows the loading dialog and reports the
 * app opening through EngineApi with a UserModeCallback; a click from forgot_button opens the
 * forgotten-account URL as a web page titled with the forgetpwd string. pushAppInfo sends app info
 * with a UserModeEmptyCallback.
 */
package com.elnera.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.elnera.R;
import com.elnera.util.AppPreferences;
import com.elnera.util.EngineApi;
import com.elnera.util.SystemUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_user_mode)
public class UserModeActivity extends BaseActivity {
	@ViewInject(R.id.mode_switch_button)
	private Button modeSwitchButton;
	
	@ViewInject(R.id.login_button)
	private Button loginButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		modeSwitchButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		
		// The device id is written again on every creation of this screen.
		AppPreferences.getInstance(this).setDeviceId(SystemUtils.getDeviceId(this));	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// super.onClick is not called, so any click handling in BaseActivity does not run for
		// these buttons.
		switch (v.getId()) {
		case R.id.forgot_button:
			String forgetAccountUrl = EngineApi.buildForgetAccountUrl(this);
			SystemUtils.openWebPage(this, getString(R.string.forgetpwd), forgetAccountUrl);
			break;
		case R.id.mode_switch_button:
			showLoadingDialog();
			requestModeSwitch();
			break;
		case R.id.login_button:
			startActivity(new Intent(this, LoginActivity.class));
			break;
		default:
			break;
		}

	}
	
	public void requestModeSwitch() {
		EngineApi.reportOpenApp(this, new UserModeCallback(this));
	}
	
	public void pushAppInfo() {
		EngineApi.pushAppInfo(this, new UserModeEmptyCallback(this));
	}

}
