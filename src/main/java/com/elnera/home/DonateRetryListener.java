package com.elnera.home;

import android.content.DialogInterface;

class DonateRetryListener implements DialogInterface.OnClickListener {
    final DonateFragment fragment;

    DonateRetryListener(DonateFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface arg0, int arg1) {
        this.fragment.showLoading();
        this.fragment.submitDonate();
    }
}
