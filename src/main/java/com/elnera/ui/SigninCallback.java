/*
 * Handles the sign-in response for SigninActivity. An empty body shows the failure toast. A JSON
 * body with an empty errMsg shows the success text with the returned sign count, stores the
 * current date under signdate and greys out the sign button, while a non-empty errMsg is shown as
 * a toast.
 */
package com.elnera.ui;

import android.text.TextUtils;

import java.util.Date;

import com.elnera.R;
import com.elnera.util.SystemUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class SigninCallback implements Callback.CommonCallback<String> {
    final SigninActivity activity;

    SigninCallback(SigninActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        parseResponse(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    public void parseResponse(String content) {
        // TextUtils.isEmpty also treats a null body as failure.
        if (TextUtils.isEmpty(content)) {
            activity.showLongToast(activity.getString(R.string.txt_sign_failed));
        } else {
            try {
                JSONObject json = new JSONObject(content);
                // getString throws when errMsg is absent, so such a body falls into the catch and
                // shows nothing.
                String errMsg = json.getString("errMsg");
                if (errMsg.equals("")) {
                    // The count is placed between two localized parts, e.g. signTimes 5 yields the
                    // success text, a newline, part1, 5, then part2.
                    String message = activity.getString(R.string.txt_sign_success) + "\n" + activity.getString(R.string.txt_sign_times_part1) + json
                            .getString("signTimes") + activity.getString(R.string.txt_sign_times_part2);
                    activity.showLongToast(message);
                    // Only a successful sign-in updates signdate; failures leave the earlier
                    // stored date in settings.
                    activity.getSettings().putString("signdate", SystemUtils
                            .formatDate(new Date()));
                    activity.signButton.setText(R.string.txt_signed);
                    activity.signButton.setBackgroundResource(R.color.skin_bg_btn_gray);
                } else {
                    activity.showLongToast(json.getString("errMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
