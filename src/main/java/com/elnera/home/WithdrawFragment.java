/*
 * Collects a withdrawal request: an amount picked from radio buttons, a qq number and a note,
 * checked against the locally stored balance. Submitting runs validateForm, which fills amount, qq
 * and note, and then shows a confirmation built by buildWithdrawMessage. ConfirmWithdrawListener
 * then calls submitWithdraw, and WithdrawCallback writes the new balance back into balance and the
 * qq field. submitWithdraw therefore depends on validateForm having run first.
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
import com.elnera.util.DialogHelper;
import com.elnera.util.EngineApi;
import com.elnera.util.SystemUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_withdraw)
public class WithdrawFragment extends BaseFragment {
    int amount = 0;
    Activity activity;

    private String note = "";
    private String qq = "";
    /**
     * Stored exchange balance, loaded in onActivityCreated and replaced by WithdrawCallback after
     * a successful withdrawal.
     */
    long balance = 0;

    @ViewInject(R.id.submitButton)
    private Button submitButton;

    @ViewInject(R.id.note)
    private EditText noteInput;

    @ViewInject(R.id.mobile_input)
    EditText qqInput;

    @ViewInject(R.id.txt_tips)
    private TextView ruleLink;
    @ViewInject(R.id.rg_amount)
    private RadioGroup amountGroup;

    @ViewInject(R.id.txt_account_intro)
    private TextView accountText;

    /**
     * Confirmation text listing the amount, the payment method, the qq number as currently typed,
     * and the next working day from SystemUtils as the expected arrival.
     */
    private String buildWithdrawMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append("提现金额为：");
        sb.append(amount);
        sb.append("元\n");
        sb.append("提现方式：Q币\n");
        sb.append("QQ号：");
        sb.append(qqInput.getText().toString());
        sb.append("\n");
        sb.append("预计到账时间：");
        sb.append(SystemUtils.getNextWorkingDay());
        return sb.toString();
    }

    final void submitWithdraw() {
        // Sends the qq and note captured by the last validateForm call, not the current input
        // text; the first argument is a fixed 1.
        EngineApi.exchangeCoins(activity, "1", qq, String.valueOf(amount), note, new WithdrawCallback(this));
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast; the
     * missing-mobile case opens a dialog instead and still returns false.
     */
    public boolean validateForm() {
        // Reset first so that a cleared selection cannot reuse the previous amount.
        amount = 0;
        switch (amountGroup.getCheckedRadioButtonId()) {
            case R.id.amount20:
                amount = 20;
                break;
            case R.id.amount50:
                amount = 50;
                break;
            case R.id.amount10:
                amount = 10;
                break;
            default:
                break;
        }
        qq = qqInput.getText().toString();
        note = noteInput.getText().toString();
        if (amount == 0) {
            showShortToast(getString(R.string.error_amount_empty));
            return false;
        // 余额需不少于提现金额的 100000 倍
        } else if (balance < 100000 * amount) {
            showShortToast(getString(R.string.error_lacking_score));
            return false;
        } else if (qq.equals("")) {
            showShortToast(getString(R.string.error_mobile_empty));
            return false;
        } else if (note.equals("")) {
            showShortToast(getString(R.string.error_message_empty));
            return false;
        } else if (getSettings().getMobile().equals("")) {
            DialogHelper.showTitledChoice(activity, getString(R.string.app_name), getString(R.string.withdraw_without_verification)
                    , getString(R.string.action_confirm), getString(R.string.action_cancel), new WithdrawBindMobileListener(this),
                    new DismissClickListener(this));
            return false;
        }
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        qqInput.setText(getSettings().getQq());
        // An empty stored exchange leaves balance at 0, so every amount fails the balance check.
        if (!getSettings().getExchange().equals("")) balance = Long.parseLong(getSettings().getExchange());
        // Cached text under the key qq_detail, when present, replaces the account intro text.
        JsonStr detail = JsonStrDao.getInstance(activity).getJsonStr("qq_detail");
        if (detail != null) {
            accountText.setText(detail.getJsonStr());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_tips:
                // The rule link opens a WebActivity titled with the reward-rule string, at the
                // address from EngineApi.buildForgetPassUrl.
                Intent forgetPassIntent = new Intent(activity, WebActivity.class);
                forgetPassIntent.putExtra("title", getString(R.string.page_reward_rule));
                forgetPassIntent.putExtra("url", EngineApi.buildForgetPassUrl(activity));
                startActivity(forgetPassIntent);
                break;
            case R.id.submitButton:
                // The confirmation opens only after validation passes, so amount, qq and note are
                // fresh when ConfirmWithdrawListener submits.
                if (validateForm()) {
                    DialogHelper.showTitledChoice(activity, getString(R.string.dialog_withdraw_confirm), buildWithdrawMessage(),
                            getResources().getString(R.string.action_confirm),
                            getResources().getString(R.string.action_cancel),
                            new ConfirmWithdrawListener(this),
                            new CancelConfirmListener(this));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container,
                savedInstanceState);
        // Listeners are set after super.onCreateView, from which point this code reads the
        // injected views.
        submitButton.setOnClickListener(this);
        ruleLink.setOnClickListener(this);
        return contentView;
    }
}
