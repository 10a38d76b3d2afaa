package com.elnera.ui;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Fills the account field with the account from the response, but only while the field is still
 * empty. A malformed response or a missing key is logged and changes nothing.
 */
class LoginAccountCallback implements Callback.CommonCallback<String> {
    final LoginActivity loginActivity;

    LoginAccountCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onSuccess(String result) {
        fillAccount(result);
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

    public void fillAccount(String result) {
        JSONObject obj;
        try {
            obj = new JSONObject(result);
            String text = loginActivity.accountInput.getText().toString();
            if (text.equals(""))
                loginActivity.accountInput.setText(obj.getString("account"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
