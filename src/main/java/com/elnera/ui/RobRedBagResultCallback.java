/*
 * Handles the result of a grab attempt for RobRedBagActivity. On success the money amount is read
 * and shown in a popup, and an errMsg is shown in a dialog instead.
 */
package com.elnera.ui;

import android.text.TextUtils;

import com.elnera.util.JsonParamUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;

class RobRedBagResultCallback implements Callback.CommonCallback<String> {

    final RobRedBagActivity activity;

    RobRedBagResultCallback(RobRedBagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        parseResponse(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A failed request only closes the progress dialog.
        activity.dismissDialog();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    public void parseResponse(String content) {
        // Dismissal comes first, so the progress dialog closes before the popup or error dialog
        // opens, and also when parsing fails.
        activity.dismissDialog();
        try {
            JSONObject json = new JSONObject(content);
            String errMsg = JsonParamUtil.getJsonString(json, "errMsg");
            if (TextUtils.isEmpty(errMsg)) {
                long amount = JsonParamUtil.getJsonLong(json, "money");
                activity.showPopup(amount);
            } else {
                activity.showDialog(errMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
