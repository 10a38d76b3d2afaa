/*
 * Dialog button handler whose click does nothing; it only keeps a reference to its callback host.
 */
package com.elnera.ui;

import android.content.DialogInterface;

class ActivationNoOpListener implements DialogInterface.OnClickListener {
    final ActivationCallback host;

    ActivationNoOpListener(ActivationCallback host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
