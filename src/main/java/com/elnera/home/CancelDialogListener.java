/*
 * Negative-button handler of AlipayWithdrawFragment's bind-mobile prompt; the empty click leaves
 * nothing sent while the dialog closes.
 */
package com.elnera.home;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final AlipayWithdrawFragment fragment;

    CancelDialogListener(AlipayWithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface arg0, int arg1) {
    }
}
