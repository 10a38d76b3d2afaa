/*
 * Lets the user sign in once per day. The stored "signdate" setting is compared with today's date
 * from SystemUtils.formatDate, both when the screen opens and again on each tap. A matching date
 * greys the button on open or shows a toast on tap. Otherwise, the tap calls
 * EngineApi.requestMemberSign with a SigninCallback.
 */
package com.elnera.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Date;

import com.elnera.R;
import com.elnera.util.EngineApi;
import com.elnera.util.SystemUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_signin)
public class SigninActivity extends BaseActivity {
	
	@ViewInject(R.id.signin_button)
	Button signButton;
	
	@ViewInject(R.id.signin_info)
	private TextView signInfoView;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_activity_signin);
		signButton.setOnClickListener(this);
		
		signInfoView.setText(Html.fromHtml(getString(R.string.signin_desp)));
		
		// 检查是否已经签到了
		String today = SystemUtils.formatDate(new Date());
		String signDate = this.getSettings().getString("signdate", "");
		if (signDate.equals(today)) {
			signButton.setText(R.string.signed);
			signButton.setBackgroundResource(R.color.skin_bg_btn_gray);
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(final View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.signin_button:
			// 检查是否已经签到了
			String today = SystemUtils.formatDate(new Date());
			// Re-read at tap time instead of relying on the onCreate check. This way, a date saved
			// while the screen is open, or a new day starting, is taken into account.
			String signDate = this.getSettings().getString("signdate", "");
			if (signDate.equals(today)) {
				showLongToast(getString(R.string.sign_before));
			} else {
				requestSignIn();
			}
			break;
			
		default: 
			break;
		}
	}
	
	/**
	 * 请求签到
	 */
	public void requestSignIn() {
		EngineApi.requestMemberSign(this, new SigninCallback(this));
	}
	
}
