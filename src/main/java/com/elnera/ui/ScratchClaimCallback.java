/*
 * Handles the server reply to claiming a scratch card reward on TodayTaskActivity. A reply without
 * errMsg locks the card, zeroes the scratch score and shows the taskOut reward in a titled dialog.
 * A reply with errMsg shows it in an error dialog. The buttons of both dialogs reload user info,
 * and onFinished dismisses the loading dialog.
 */
package com.elnera.ui;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import com.elnera.R;
import com.elnera.util.DialogHelper;
import com.elnera.util.JsonParamUtil;

class ScratchClaimCallback implements Callback.CommonCallback<String> {

	final TodayTaskActivity activity;

	ScratchClaimCallback(TodayTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {

	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {

	}

	@Override
	public void onFinished() {
		activity.dismissDialog();
	}

	@Override
	public void onSuccess(String result) {
		applyScratchClaim(result);
	}

	public void applyScratchClaim(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			String errMsg = JsonParamUtil.getJsonString(jsonObject, "errMsg");
			// TextUtils.isEmpty treats a null errMsg the same as an empty one, so either counts as
			// success.
			if (TextUtils.isEmpty(errMsg)) {
				activity.scratchCard.setClearable(false);
				String title = JsonParamUtil.getJsonString(jsonObject, "title");
				int taskOut = JsonParamUtil.getJsonInt(jsonObject, "taskOut");
				// Both the field and the saved scratch_score value are reset, keeping them in step
				// with ScratchScoreCallback, which writes the same key.
				activity.scratchScore = 0;
				activity.getSettings().putLong("scratch_score", activity.scratchScore);
				// taskOut is turned into a string and formatted into the reward message.
				DialogHelper.showTitledAlert(activity, title, String.format(activity.getString(R.string.msg_scratch_reward), String.valueOf(taskOut)), activity.getString(R.string.btn_ok), new ScratchClaimSuccessListener(this));
			} else {
				DialogHelper.showTitledAlert(activity, activity.getString(R.string.title_dialog_error), errMsg, activity.getString(R.string.btn_ok), new ScratchClaimErrorListener(this));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
