/*
 * Applies a newly drawn scratch score from the server to TodayTaskActivity. On an empty errMsg,
 * taskOut becomes the score, is saved under scratch_score, and is loaded into a reset, clearable
 * scratch card; otherwise errMsg is shown as a toast. The loading dialog closes in onFinished.
 */
package com.elnera.ui;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import com.elnera.util.JsonParamUtil;

class ScratchScoreCallback implements Callback.CommonCallback<String> {

	final TodayTaskActivity activity;

	ScratchScoreCallback(TodayTaskActivity activity) {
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
		applyScratchScore(result);
	}

	public void applyScratchScore(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			String errMsg = JsonParamUtil.getJsonString(jsonObject, "errMsg");
			if (errMsg.equals("")) {
				activity.scratchScore = JsonParamUtil.getJsonInt(jsonObject, "taskOut");
				activity.getSettings().putLong("scratch_score", activity.scratchScore);
				// The card is reset before the new value is set and only then made clearable, so
				// the previous card's state does not carry over.
				activity.scratchCard.reset();
				activity.scratchCard.setValue(activity.scratchScore);
				activity.scratchCard.setClearable(true);
			} else {
				activity.showLongToast(errMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
