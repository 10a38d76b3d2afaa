/*
 * Reports the result of submitting a task score. An empty errMsg shows a notice with the taskOut
 * reward; anything else shows errMsg in an error dialog. Both dialog buttons show the loading
 * dialog and reload user info, and onFinished dismisses the loading dialog.
 */
package com.elnera.ui;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import com.elnera.R;
import com.elnera.util.DialogHelper;
import com.elnera.util.JsonParamUtil;

class TodayTaskSubmitCallback implements Callback.CommonCallback<String> {

	final TodayTaskActivity activity;

	TodayTaskSubmitCallback(TodayTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelled(Callback.CancelledException arg0) {

	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {

	}

	@Override
	public void onFinished() {
		activity.dismissDialog();
	}

	@Override
	public void onSuccess(String arg0) {
		showSubmitResult(arg0);
	}

	public void showSubmitResult(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			String errMsg = JsonParamUtil.getJsonString(jsonObject, "errMsg");
			if (errMsg.equals("")) {
				int taskOut = JsonParamUtil.getJsonInt(jsonObject, "taskOut");
				// taskOut is read through JsonParamUtil and inserted into msg_score_reward as
				// text, so a value of 20 appears as 20.
				DialogHelper.showTitledAlert(activity, activity.getString(R.string.title_dialog_notice), String.format(activity.getString(R.string.msg_score_reward), String.valueOf(taskOut)), activity.getString(R.string.btn_ok), new TaskSuccessDialogListener(this));
			} else {
				DialogHelper.showTitledAlert(activity, activity.getString(R.string.title_dialog_error), errMsg, activity.getString(R.string.btn_ok), new TaskErrorDialogListener(this));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
