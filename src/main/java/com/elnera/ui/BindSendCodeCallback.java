/*
 * Handles the reply to a bind-mobile code request. An empty errMsg saves and locks the mobile
 * number, shows a toast and starts the countdown. Any other errMsg restores the code button and
 * shows the message. A failed request logs the error, dismisses the dialog and restores the
 * button.
 */
package com.elnera.ui;

import java.util.Date;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

import com.elnera.R;
import com.elnera.util.LogUtil;

class BindSendCodeCallback implements Callback.CommonCallback<String> {

	final BindMobileActivity activity;

	BindSendCodeCallback(BindMobileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		handleSendCodeResult(result);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		LogUtil.error(ex.getMessage());
		activity.dismissDialog();
		activity.codeButton.setText(R.string.get_vcode);
		activity.codeButton.setEnabled(true);
	}

	@Override
	public void onCancelled(CancelledException cex) {
	}

	@Override
	public void onFinished() {
	}

	public void handleSendCodeResult(String body) {
		try {
			JSONObject jObject = new JSONObject(body);
			// getString throws if errMsg is missing, and the catch only prints the trace, so
			// nothing on screen changes.
			String errMsg = jObject.getString("errMsg");
			if (errMsg.equals("")) { // 表示没有错误信息
				// 保存手机号，并禁止再编辑
				activity.mobile = activity.mobileEdit.getText().toString().trim();
				activity.mobileEdit.setFocusable(false);
				activity.mobileEdit.setEnabled(false);
				activity.showLongToast(activity.getString(R.string.vcode_sent_success));
				// 开始倒计时
				activity.countdownTimer = new Timer();
				// The start time new Date() makes the first tick run at once and post 60. After
				// that it ticks once every 1000 ms.
				activity.countdownTimer.schedule(new BindCountdownTask(this), new Date(), 1000);
			} else { // 服务端返回错误信息
				activity.codeButton.setText(R.string.get_vcode);
				activity.codeButton.setEnabled(true);
				activity.showLongToast(jObject.getString("errMsg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
