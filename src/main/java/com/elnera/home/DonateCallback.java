/*
 * Applies the server reply to a phone-bill exchange sent by DonateFragment.submitDonate. On
 * success, the returned balance goes to settings and the fragment, and the phone and real-name
 * inputs are cleared. A score broadcast and ExchangeActivity.refreshPoints update other views
 * before a success alert; an error reply or bad JSON shows a failure toast.
 */
package com.elnera.home;

import android.content.Intent;
import android.widget.Toast;

import com.elnera.R;
import com.elnera.ui.ExchangeActivity;
import com.elnera.util.AppPreferences;
import com.elnera.util.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class DonateCallback implements Callback.CommonCallback<String> {
    final DonateFragment fragment;

    DonateCallback(DonateFragment fragment) {
        this.fragment = fragment;
    }

    @Override // org.xutils.common.Callback.CommonCallback
    public void onSuccess(String arg0) {
        handleResponse(arg0);
    }

    @Override // org.xutils.common.Callback.CommonCallback
    public void onError(Throwable arg0, boolean arg1) {
    }

    @Override // org.xutils.common.Callback.CommonCallback
    public void onCancelled(Callback.CancelledException arg0) {
    }

    /**
     * Hides the loading indicator here too, covering the onError and onCancelled paths, which do
     * nothing.
     */
    @Override // org.xutils.common.Callback.CommonCallback
    public void onFinished() {
        this.fragment.dismissLoading();
    }

    public void handleResponse(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            this.fragment.dismissLoading();
            // Error detection is a substring search on the raw reply; if "errMsg" is not a
            // top-level string key, getString throws and the catch shows the plain failure toast.
            if (str.contains("errMsg")) {
                Toast.makeText(this.fragment.activity, this.fragment.getResources().getString(R.string.failure) + "!\n" + jsonObject.getString("errMsg"), Toast.LENGTH_LONG).show();
            } else {
                String balance = String.valueOf(jsonObject.getLong("exchange"));
                this.fragment.getSettings().setExchange(balance);
                this.fragment.balance = Long.parseLong(balance);
                // After clearing, a repeat exchange needs both fields typed again, as the settings
                // mobile is filled in only by onActivityCreated.
                this.fragment.phoneInput.setText("");
                this.fragment.remarkInput.setText("");
                // Requires the host to be ExchangeActivity, or the cast that follows throws.
                this.fragment.activity.sendBroadcast(new Intent("com.elnera.score"));
                ((ExchangeActivity) this.fragment.activity).refreshPoints();
                DialogHelper.showTitledAlert(this.fragment.activity, this.fragment.getResources().getString(R.string.success_title), this.fragment.getResources().getString(R.string.success_message), this.fragment.getResources().getString(R.string.str_ok), new DonateExchangeDetailListener(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this.fragment.activity, R.string.failure, Toast.LENGTH_LONG).show();
        }
    }
}
