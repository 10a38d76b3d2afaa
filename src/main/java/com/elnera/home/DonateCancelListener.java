/*
 * Negative-button handler of DonateFragment's bind-mobile prompt; clicking does nothing beyond the
 * dialog closing.
 */
package com.elnera.home;

import android.content.DialogInterface;

class DonateCancelListener implements DialogInterface.OnClickListener {
    final DonateFragment fragment;

    DonateCancelListener(DonateFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface arg0, int arg1) {
    }
}
