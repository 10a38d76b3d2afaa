/*
 * Positive-button handler for the dialog from AlertChromeClient; its click does nothing, so
 * pressing it only closes the dialog.
 */
package com.elnera.home;

import android.content.DialogInterface;

class AlertOkListener implements DialogInterface.OnClickListener {
    final AlertChromeClient client;

    AlertOkListener(AlertChromeClient client) {
        this.client = client;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface arg0, int which) {
    }
}
