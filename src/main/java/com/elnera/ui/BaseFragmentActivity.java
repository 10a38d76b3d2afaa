/*
 * The FragmentActivity counterpart of BaseActivity, with the same lifecycle steps: xUtils
 * injection, registration with MyApplication until onDestroy, a portrait lock, AppPreferences
 * loading, back-button wiring and the title helper. Unlike BaseActivity, it has no loading dialog
 * or toast helpers.
 */
package com.elnera.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.elnera.app.MyApplication;
import com.elnera.ssh.R;
import com.elnera.util.AppPreferences;

import org.xutils.x;

public class BaseFragmentActivity extends FragmentActivity implements Handler.Callback,
		View.OnClickListener {

	private AppPreferences settings;

	private Handler handler = new Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection must run first so the title_text and back views exist for setTitle and
		// initBackButton.
		x.view().inject(this);

		MyApplication.getInstance().addActivity(this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		settings = AppPreferences.getInstance(this);
		initBackButton();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.g.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.g.b(this);
		MyApplication.getInstance().checkNewDay();
	}

	/**
	 * 获取配置
	 * 
	 * @return 配置
	 */
	public AppPreferences getSettings() {
		return settings;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false leaves messages unconsumed.
		return false;
	}

	/**
	 * 初始化返回按钮
	 */
	public void initBackButton() {
		View exitButton = findViewById(R.id.back);
		if (exitButton != null) {
			exitButton.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Subclasses that override onClick must call super to keep the back button working.
		if (v.getId() == R.id.back) {
			onBackPressed();
		}
	}

	/**
	 * 设置标题
	 */
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// Mirrors the title into title_text when the layout has that view; setTitle(int) calls
		// also reach this method through Activity.
		TextView titleText = (TextView) findViewById(R.id.title_text);
		if (titleText != null) {
			titleText.setText(title);
		}
	}
}
