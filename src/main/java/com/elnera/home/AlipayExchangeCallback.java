/*
 * Applies the server reply to an Alipay withdrawal sent by AlipayWithdrawFragment.submitWithdraw.
 * On success, the new balance and the account used go to settings and the fragment, and a
 * broadcast and ExchangeActivity.refreshPoints update other views. A success alert follows; an
 * error reply or bad JSON gives a failure toast.
 */
package com.elnera.home;

import android.content.Intent;
import android.widget.Toast;

import com.elnera.R;
import com.elnera.ui.ExchangeActivity;
import com.elnera.util.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class AlipayExchangeCallback implements Callback.CommonCallback<String> {
    final AlipayWithdrawFragment fragment;

    AlipayExchangeCallback(AlipayWithdrawFragment fragment) {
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
     * Also hides the loading indicator here, covering requests that end through onError or
     * onCancelled, which do nothing.
     */
    @Override // org.xutils.common.Callback.CommonCallback
    public void onFinished() {
        this.fragment.dismissLoading();
    }

    public void handleResponse(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            this.fragment.dismissLoading();
            // The branch is a substring test on the raw text; if "errMsg" is not a top-level
            // string key, getString throws and the catch shows the plain failure toast.
            if (str.contains("errMsg")) {
                this.fragment.showLongToast(this.fragment.getString(R.string.failure) + "!\n" + jsonObject.getString("errMsg"));
            } else {
                // A reply such as {"exchange":250000} sets the balance to 250000; a missing or
                // non-numeric field throws and lands in the catch.
                String exchange = String.valueOf(jsonObject.getLong("exchange"));
                this.fragment.getSettings().setExchange(exchange);
                // Storing the typed account makes AlipayWithdrawFragment.validateInput reject any
                // different account afterwards.
                this.fragment.getSettings().setAlipay(this.fragment.accountInput.getText().toString());
                this.fragment.balance = Long.parseLong(exchange);
                this.fragment.accountInput.setText(this.fragment.getSettings().getAlipay());
                // The host must be ExchangeActivity, or the cast that follows throws.
                this.fragment.activity.sendBroadcast(new Intent("com.elnera.score"));
                ((ExchangeActivity) this.fragment.activity).refreshPoints();
                DialogHelper.showTitledAlert(this.fragment.activity, this.fragment.getString(R.string.success_title), this.fragment.getString(R.string.success_message), this.fragment.getString(R.string.str_ok), new AlipayExchangeDetailListener(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this.fragment.activity, R.string.failure, Toast.LENGTH_LONG).show();
        }
    }
}
