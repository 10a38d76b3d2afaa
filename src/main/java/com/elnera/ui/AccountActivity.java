/*
 * Shows the user's QQ, Alipay, WeChat and mobile bindings read from AppPreferences, and routes
 * taps to the matching edit screens or to a help web page. onResume re-reads the settings each
 * time the screen becomes visible, so values changed in the edit screens show on return. A row
 * with an empty value is hidden; a row with a value gets white text and is made tappable. The
 * WeChat row is the exception: it gets no click listener and only displays its value.
 */
package com.elnera.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnera.ssh.R;
import com.elnera.util.EngineApi;
import com.elnera.util.SystemUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_account)
public class AccountActivity extends BaseActivity {

	@ViewInject(R.id.alipay_layout)
	private LinearLayout alipayLayout;

	@ViewInject(R.id.alipay_text)
	private TextView alipayText;

	/**
	 * Bound to the banka_* views but filled from the WeChat setting in onResume.
	 */
	@ViewInject(R.id.banka_layout)
	private LinearLayout wechatLayout;

	@ViewInject(R.id.banka_text)
	private TextView wechatText;

	@ViewInject(R.id.copy_layout)
	private LinearLayout copyLayout;

	@ViewInject(R.id.phone_layout)
	private LinearLayout phoneLayout;

	@ViewInject(R.id.phone_text)
	private TextView phoneText;

	@ViewInject(R.id.qq_layout)
	private LinearLayout qqLayout;

	@ViewInject(R.id.qq_text)
	private TextView qqText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.account_detail);

		// The help row is wired once here; the other rows are wired in onResume, and only when
		// they have a value.
		copyLayout.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The result of each settings getter has equals called on it, so these getters must not
		// return null.
		if (!getSettings().getQq().equals("")) {
			qqText.setTextColor(getResources().getColor(R.color.white));
			qqText.setText(getSettings().getQq());
			qqLayout.setOnClickListener(this);
		} else {
			qqLayout.setVisibility(View.GONE);
		}

		if (!getSettings().getAlipay().equals("")) {
			alipayText.setTextColor(getResources().getColor(R.color.white));
			alipayText.setText(getSettings().getAlipay());
			alipayLayout.setOnClickListener(this);
		} else {
			alipayLayout.setVisibility(View.GONE);
		}

		if (!getSettings().getWechat().equals("")) {
			wechatText.setTextColor(getResources().getColor(R.color.white));
			wechatText.setText(getSettings().getWechat());
		} else {
			wechatLayout.setVisibility(View.GONE);
		}

		if (!getSettings().getMobile().equals("")) {
			phoneText.setTextColor(getResources().getColor(R.color.white));
			phoneText.setText(getSettings().getMobile());
			phoneLayout.setOnClickListener(this);
		} else {
			phoneLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 单击监听
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// The super call handles the shared back button; any id not listed falls through to
		// default.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.alipay_layout:
			startActivity(new Intent(this, UpdateZfbActivity.class));
			break;

		case R.id.copy_layout:
			// The help URL is built on each tap and opened through SystemUtils.openWebPage under
			// the upgrade-help title.
			String helpUrl = EngineApi.buildHelpUrl(this);
			SystemUtils.openWebPage(this, getString(R.string.upgrade_help),
					helpUrl);
			break;

		case R.id.phone_layout:
			startActivity(new Intent(this, UpdatePhoneActivity.class));
			break;

		case R.id.qq_layout:
			startActivity(new Intent(this, UpdateQqActivity.class));
			break;

		default:
			break;
		}
	}
}
