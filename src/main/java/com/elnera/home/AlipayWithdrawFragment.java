/*
 * Collects an Alipay withdrawal (amount, account, real name), checks it against the cached point
 * balance and the stored account, asks for confirmation, and sends it through
 * EngineApi.exchangeCoins with AlipayExchangeCallback handling the reply. validateInput both
 * checks and captures amount, account and remark into fields, which buildConfirmMessage and
 * submitWithdraw then read, so submission depends on a prior successful validation. The balance is
 * loaded from settings in onActivityCreated and replaced by the callback after each successful
 * withdrawal.
 */
package com.elnera.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elnera.R;
import com.elnera.cache.JsonStrDao;
import com.elnera.model.JsonStr;
import com.elnera.ui.WebActivity;
import com.elnera.util.AppPreferences;
import com.elnera.util.DialogHelper;
import com.elnera.util.EngineApi;
import com.elnera.util.SystemUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_alipay)
public class AlipayWithdrawFragment extends BaseFragment {
    /**
     * Package-visible so AlipayExchangeCallback can read the typed account and reset it to the
     * stored one.
     */
    @ViewInject(R.id.account_input)
    EditText accountInput;
    private String account;
    @ViewInject(R.id.amount_group)
    private RadioGroup amountGroup;
    Activity activity;
    int amount;
    @ViewInject(R.id.detail)
    private TextView detailView;
    private String remark;
    @ViewInject(R.id.remark_input)
    private EditText remarkInput;
    @ViewInject(R.id.submit)
    private Button submitButton;
    long balance = 0;
    @ViewInject(R.id.withdraw_label)
    private TextView withdrawLabel;

    /**
     * Checks run in a fixed order and stop at the first failure: amount chosen, enough balance,
     * account and real name non-empty, account shaped as a mobile number or email, account
     * matching the stored one, then a bound mobile.
     */
    public boolean validateInput() {
        this.amount = 0;
        switch (this.amountGroup.getCheckedRadioButtonId()) {
            case R.id.withdraw_10:
                this.amount = 10;
                break;
            case R.id.withdraw_30:
                this.amount = 30;
                break;
            case R.id.withdraw_50:
                this.amount = 50;
                break;
        }
        this.account = this.accountInput.getText().toString();
        this.remark = this.remarkInput.getText().toString();
        if (this.amount == 0) {
            showShortToast(getString(R.string.validate_no_withdraw_amount));
            return false;
        } else if (this.balance < this.amount * 100000) {
            showShortToast(getString(R.string.validate_no_enough_point));
            return false;
        } else if (this.account.equals("")) {
            showShortToast(getString(R.string.need_alipay_account));
            return false;
        } else if (this.remark.equals("")) {
            showShortToast(getString(R.string.need_alipay_real_name));
            return false;
        } else if (SystemUtils.isValidMobile(this.account) || SystemUtils.isValidEmail(this.account)) {
            // An empty stored account accepts any well-formed account; once one is stored, only
            // that exact string passes.
            if (!getSettings().getAlipay().equals("") && !getSettings().getAlipay().equals(this.account)) {
                showLongToast(getString(R.string.alipay_not_match));
                return false;
            } else if (AppPreferences.getInstance(this.activity).getMobile().equals("")) {
                DialogHelper.showTitledChoice(this.activity, getString(R.string.tip), getString(R.string.bind_mobile_first), getString(R.string.str_ok), getString(R.string.str_cancel), new BindMobileClickListener(this), new CancelDialogListener(this));
                return false;
            } else {
                return true;
            }
        } else {
            showShortToast(getString(R.string.validate_alipay_format));
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Relies on super.onCreateView having filled the injected views; both clicks come back to
        // onClick.
        this.submitButton.setOnClickListener(this);
        this.withdrawLabel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = getActivity();
        this.accountInput.setText(getSettings().getAlipay());
        // An empty stored value leaves balance at 0, so every amount fails; a non-numeric one
        // makes Long.parseLong throw NumberFormatException.
        if (!getSettings().getExchange().equals("")) this.balance = Long.parseLong(getSettings().getExchange());
        // Detail text comes from the cache entry "zfb_detail" and stays unchanged when that entry
        // is absent.
        JsonStr withdrawDetailJsonStr = JsonStrDao.getInstance(this.activity).getJsonStr("zfb_detail");
        if (withdrawDetailJsonStr != null) {
            this.detailView.setText(withdrawDetailJsonStr.getJsonStr());
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // The confirmation dialog appears only after validation passes; its positive
                // button goes to AlipayConfirmListener, its negative one just closes it.
                if (validateInput()) {
                    DialogHelper.showTitledChoice(this.activity, getString(R.string.confirm_submit), buildConfirmMessage(), getString(R.string.str_ok), getString(R.string.str_cancel), new AlipayConfirmListener(this), new DismissDialogListener(this));
                    return;
                }
                return;
            case R.id.withdraw_label:
                Intent i = new Intent(this.activity, WebActivity.class);
                i.putExtra("title", getString(R.string.withdraw_password_modify));
                i.putExtra("url", EngineApi.buildForgetPassUrl(this.activity));
                startActivity(i);
                return;
            default:
                return;
        }
    }

    private String buildConfirmMessage() {
        return "提现金额为：" + this.amount + "元\n" + "提现方式：支付宝\n" + "支付宝账号：\n" + this.accountInput.getText().toString() + "\n" + "预计到账时间：" + SystemUtils.getNextWorkingDay();
    }

    /**
     * Passes "2" and the values captured by the last successful validateInput, not the current
     * input text.
     */
    final void submitWithdraw() {
        EngineApi.exchangeCoins(this.activity, "2", this.account, String.valueOf(this.amount), this.remark, new AlipayExchangeCallback(this));
    }
}
