/*
 * Dialog button that confirms a donation. It shows the fragment's loading state first and then
 * calls submitDonate, so loading is visible before the submit starts.
 */
package com.elnera.home;

import android.content.DialogInterface;

class DonateConfirmListener implements DialogInterface.OnClickListener {
    final DonateFragment fragment;

    DonateConfirmListener(DonateFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface arg0, int arg1) {
        this.fragment.showLoading();
        this.fragment.submitDonate();
    }
}
