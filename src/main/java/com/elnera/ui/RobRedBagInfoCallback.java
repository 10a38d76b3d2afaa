/*
 * Loads the state of a red bag for RobRedBagActivity. On success the response's total, left and
 * state values are copied onto the activity, the action button is enabled and the display
 * refreshed. A non-empty errMsg instead shows a toast and disables the button.
 */
package com.elnera.ui;

import android.text.TextUtils;

import com.elnera.util.JsonParamUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;

class RobRedBagInfoCallback implements Callback.CommonCallback<String> {

    final RobRedBagActivity activity;

    RobRedBagInfoCallback(RobRedBagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        parseResponse(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // On network error only the dialog is closed; the button and fields keep their earlier
        // values.
        activity.dismissDialog();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    public void parseResponse(String content) {
        // The dialog is dismissed before parsing, so it closes even when the body is not valid
        // JSON.
        activity.dismissDialog();
        try {
            JSONObject json = new JSONObject(content);
            String errMsg = JsonParamUtil.getJsonString(json, "errMsg");
            if (TextUtils.isEmpty(errMsg)) {
                activity.totalAmount = JsonParamUtil.getJsonInt(json, "total");
                activity.remaining = JsonParamUtil.getJsonInt(json, "left");
                activity.status = JsonParamUtil.getJsonInt(json, "state");
                activity.actionButton.setEnabled(true);
                activity.refreshDisplay();
            } else {
                activity.showLongToast(errMsg);
                activity.actionButton.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
