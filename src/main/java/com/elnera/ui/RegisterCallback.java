/*
 * Handles the registration response for RegisterActivity. A body with an errMsg key shows that
 * message inline and in an alert. Otherwise the returned id and account are saved to settings,
 * three broadcasts announce the new account, and the activity finishes. onFinished dismisses the
 * progress dialog after both success and error.
 */
package com.elnera.ui;

import android.content.Intent;

import com.elnera.R;
import com.elnera.util.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class RegisterCallback implements Callback.CommonCallback<String> {

    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        parseResponse(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A network failure only shows a toast; the dialog is closed by onFinished.
        activity.showShortToast(activity.getString(R.string.communicationerror));
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        activity.dismissDialog();
    }

    public void parseResponse(String content) {
        try {
            JSONObject json = new JSONObject(content);
            // The mere presence of errMsg, even with an empty value, counts as failure here.
            if (json.has("errMsg")) {
                String errMsg = json.getString("errMsg");
                activity.messageView.setText(errMsg);
                DialogHelper.showAlert(activity, activity.getString(R.string.txt_reg_failure) + ":" + json.getString("errMsg"), activity.getString(R.string.confirm), new RegisterErrorDialogListener(this));
            } else {
                // getString throws if id or account is missing, and the catch then skips every
                // broadcast and the finish.
                activity.getSettings().setUserId(json.getString("id"));
                activity.getSettings().setAccount(json.getString("account"));
                // The broadcasts go out only after both settings are stored, so receivers can read
                // the new user id and account.
                activity.sendBroadcast(new Intent("com.elnera.applist"));
                activity.sendBroadcast(new Intent("com.elnera.score"));
                activity.sendBroadcast(new Intent("com.elnera.toast").putExtra("msg", activity.getString(R.string.txt_reg_success)));
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
