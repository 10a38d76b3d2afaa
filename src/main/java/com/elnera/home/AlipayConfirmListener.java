/*
 * Dialog button that confirms an Alipay withdrawal. It shows the fragment's loading state first
 * and then calls submitWithdraw, so loading is visible before the submit starts.
 */
package com.elnera.home;

import android.content.DialogInterface;

class AlipayConfirmListener implements DialogInterface.OnClickListener {
    final AlipayWithdrawFragment fragment;

    AlipayConfirmListener(AlipayWithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface arg0, int arg1) {
        this.fragment.showLoading();
        this.fragment.submitWithdraw();
    }
}
