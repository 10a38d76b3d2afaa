/*
 * Negative-button handler of DonateFragment's confirmation dialog; with an empty click the
 * exchange is simply not sent.
 */
package com.elnera.home;

import android.content.DialogInterface;

class DonateDismissListener implements DialogInterface.OnClickListener {
    final DonateFragment fragment;

    DonateDismissListener(DonateFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface arg0, int arg1) {
    }
}
