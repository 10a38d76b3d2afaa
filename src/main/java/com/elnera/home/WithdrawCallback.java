/*
 * Receives the withdrawal request's response for WithdrawFragment. A successful body is parsed as
 * JSON. If the body contains errMsg, it becomes an error toast; otherwise the new exchange balance
 * is saved, pushed into the fragment and announced by broadcast, and then a success dialog opens.
 * Errors and cancellation are ignored here, and onFinished hides the loading indicator that
 * ConfirmWithdrawListener showed.
 */
package com.elnera.home;

import android.content.Intent;

import com.elnera.R;
import com.elnera.ui.ExchangeActivity;
import com.elnera.util.AppPreferences;
import com.elnera.util.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class WithdrawCallback implements Callback.CommonCallback<String> {
    
    final WithdrawFragment owner;
    
    WithdrawCallback(WithdrawFragment owner) {
         this.owner = owner;
    }
    
    @Override
    public void onCancelled(Callback.CancelledException e) {
    }
    
    @Override
    public void onError(Throwable cause, boolean isOnCallback) {
    }
    
    @Override
    public void onFinished() {
        owner.dismissLoading();
    }
    
    @Override
    public void onSuccess(String o) {
        handleResponse(o);
    }
    
    public void handleResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            owner.dismissLoading();
            // Checks the raw text rather than the JSON keys; if errMsg appears only inside some
            // value, getString throws and the catch below shows the generic error.
            if (response.contains("errMsg")) {
                StringBuilder sb = new StringBuilder();
                sb.append(owner.getString(R.string.exchange_error));
                sb.append("!\n")
                        .append(json.getString("errMsg"));
                owner.showLongToast(sb.toString());
            } else {
                String exchange = String.valueOf(json.getLong("exchange"));
                owner.getSettings().setExchange(exchange);
                owner.getSettings().setQq(owner.qqInput.getText().toString());
                // Keeps validateForm's balance check current for the next attempt, e.g. an
                // exchange of 1500000 now blocks a 20 withdrawal, which needs 2000000.
                owner.balance = Long.parseLong(exchange);
                owner.qqInput.setText(AppPreferences.getInstance(owner.activity).getQq());
                owner.activity.sendBroadcast(new Intent("com.elnera.score"));
                ((ExchangeActivity) owner.activity).refreshPoints();
                DialogHelper.showTitledAlert(owner.activity, owner.getResources().getString(R.string.exchange_success1),
                        owner.getResources().getString(R.string.exchange_success2),
                        owner.getResources().getString(R.string.action_confirm),
                        new WithdrawExchangeDetailListener(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.showLongToast(owner.getString(R.string.exchange_error));
        }
    }
}
