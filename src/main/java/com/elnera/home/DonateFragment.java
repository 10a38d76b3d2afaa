/*
 * Collects a phone-bill exchange (amount, phone number, real name), checks it against the cached
 * balance and a bound mobile, confirms it in a dialog and sends it through
 * EngineApi.exchangeCoins, with DonateCallback applying the reply. validateInput stores the chosen
 * amount and the trimmed phone and remark in fields that buildConfirmMessage and submitDonate
 * read. The balance is loaded from settings in onActivityCreated and replaced by the callback
 * after each success.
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

@ContentView(R.layout.fragment_donate)
public class DonateFragment extends BaseFragment {
    Activity activity;
    /**
     * Package-visible so DonateCallback can replace it with the server's new value.
     */
    long balance;
    @ViewInject(R.id.amount_group)
    private RadioGroup amountGroup;
    @ViewInject(R.id.detail)
    private TextView detailView;
    @ViewInject(R.id.withdraw_label)
    private TextView helpView;
    int amount = 0;
    long exchangeAmount;
    @ViewInject(R.id.bill_phone)
    EditText phoneInput;
    private String phone = "";
    @ViewInject(R.id.remark_input)
    EditText remarkInput;
    private String remark = "";
    @ViewInject(R.id.submit)
    private Button submitButton;

    /**
     * Checks run in order and stop at the first failure with a toast: amount chosen, phone and
     * real name non-empty after trimming, enough balance, then a bound mobile.
     */
    public boolean validateInput() {
        switch (this.amountGroup.getCheckedRadioButtonId()) {
            case R.id.withdraw_30:
                this.amount = 30;
                break;
            case R.id.withdraw_50:
                this.amount = 50;
                break;
            case R.id.withdraw_100:
                this.amount = 100;
                break;
        }
        this.phone = this.phoneInput.getText().toString().trim();
        this.remark = this.remarkInput.getText().toString().trim();
        if (this.amount == 0) {
            showShortToast(getString(R.string.validate_no_withdraw_amount));
            return false;
        } else if (this.phone.equals("")) {
            showShortToast(getString(R.string.validate_bill_phone));
            return false;
        } else if (this.remark.equals("")) {
            showShortToast(getString(R.string.need_alipay_real_name));
            return false;
        } else if (this.balance < this.amount * 100000) {
            showShortToast(getString(R.string.validate_no_enough_point));
            return false;
        } else if (AppPreferences.getInstance(this.activity).getMobile().equals("")) {
            DialogHelper.showTitledChoice(this.activity, getString(R.string.tip), getString(R.string.bind_mobile_first), getString(R.string.str_ok), getString(R.string.str_cancel), new DonateBindMobileListener(this), new DonateCancelListener(this));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.submitButton.setOnClickListener(this);
        this.helpView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = getActivity();
        // An empty stored value leaves balance at 0, so every amount fails the balance check; a
        // non-numeric one makes Long.parseLong throw.
        if (!getSettings().getExchange().equals("")) this.balance = Long.parseLong(getSettings().getExchange());
        // Prefills the phone with the settings mobile; DonateCallback clears it after a successful
        // exchange.
        this.phoneInput.setText(getSettings().getMobile());
        // Detail text comes from the cache entry "donate_detail" and stays unchanged when absent.
        JsonStr withdrawDetailJsonStr = JsonStrDao.getInstance(this.activity).getJsonStr("donate_detail");
        if (withdrawDetailJsonStr != null) {
            this.detailView.setText(withdrawDetailJsonStr.getJsonStr());
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                if (validateInput()) {
                    DialogHelper.showTitledChoice(this.activity, getString(R.string.confirm_submit), buildConfirmMessage(), getResources().getString(R.string.str_ok), getResources().getString(R.string.str_cancel), new DonateConfirmListener(this), new DonateDismissListener(this));
                    return;
                }
                return;
            // The help label opens the same withdrawal-password page as AlipayWithdrawFragment
            // does.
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
        // Shows the typed phone untrimmed, while submitDonate sends the trimmed copy.
        return "提现金额为：" + this.amount + "元\n" + "提现方式：话费\n" + "手机号：" + this.phoneInput.getText().toString() + "\n" + "预计到账时间：" + SystemUtils.getNextWorkingDay();
    }

    /**
     * Differs from AlipayWithdrawFragment.submitWithdraw in passing "3" and the phone in place of
     * an account; values come from the last successful validateInput.
     */
    final void submitDonate() {
        EngineApi.exchangeCoins(this.activity, "3", this.phone, String.valueOf(this.amount), this.remark, new DonateCallback(this));
    }
}
