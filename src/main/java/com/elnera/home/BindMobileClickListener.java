/*
 * Positive-button handler of the bind-mobile prompt from AlipayWithdrawFragment.validateInput; it
 * opens BindMobileActivity from the fragment's activity field, set in onActivityCreated.
 */
package com.elnera.home;

import android.content.DialogInterface;
import android.content.Intent;

import com.elnera.ui.BindMobileActivity;

class BindMobileClickListener implements DialogInterface.OnClickListener {
    final AlipayWithdrawFragment fragment;

    BindMobileClickListener(AlipayWithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface arg0, int arg1) {
        this.fragment.startActivity(new Intent(this.fragment.activity, BindMobileActivity.class));
    }
}
