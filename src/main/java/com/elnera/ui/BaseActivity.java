/*
 * Base for the app's activities. onCreate applies xUtils content and view injection, registers the
 * activity with MyApplication until onDestroy, locks portrait orientation, loads AppPreferences
 * and wires the shared back button, which onClick turns into onBackPressed. Subclasses that
 * override onClick must call super to keep the back button working. It also holds one loading
 * dialog, which showLoadingDialog replaces and dismissDialog closes, along with toast helpers.
 */
package com.elnera.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elnera.app.MyApplication;
import com.elnera.ssh.R;
import com.elnera.util.AppPreferences;
import com.elnera.util.CustomDialog;

import org.xutils.x;

public class BaseActivity extends Activity implements Handler.Callback,
		View.OnClickListener {

	private AppPreferences settings;

	Dialog loadingDialog;

	private Handler handler = new Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection runs first, so subclasses have their @ViewInject fields set once
		// super.onCreate returns, and initBackButton can find the injected layout's back view.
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
	 * 关闭加载对话框
	 */
	public void dismissDialog() {
		// Any exception from dismiss is printed and swallowed, so this method can be called at any
		// time.
		try {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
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
		// Returning false leaves messages sent to the handler field unconsumed.
		return false;
	}

	/**
	 * 初始化返回按钮
	 */
	public void initBackButton() {
		View exitButton = findViewById(R.id.back);
		// A layout without a back view is skipped.
		if (exitButton != null) {
			exitButton.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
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
		// Also writes the title into the layout's title_text view when it exists; setTitle(int)
		// calls reach this method through Activity.
		TextView titleText = (TextView) findViewById(R.id.title_text);
		if (titleText != null) {
			titleText.setText(title);
		}
	}

	/**
	 * 显示加载对话框
	 */
	public void showLoadingDialog() {
		// Each call replaces the field, so an earlier dialog that is still showing can no longer
		// be closed by dismissDialog.
		loadingDialog = new CustomDialog(this).showLoadingDialog();
	}

	/**
	 * 显示长吐司
	 */
	public void showLongToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * 显示短吐司
	 */
	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
