/*
 * Dialog button handler for MainActivity.MyReceiver whose click does nothing; it only keeps the
 * receiver reference.
 */
package com.elnera.ui;

import android.content.DialogInterface;

class ReceiverNoOpDialogListener implements DialogInterface.OnClickListener {
    final MainActivity.MyReceiver myReceiver;

    ReceiverNoOpDialogListener(MainActivity.MyReceiver receiver) {
        this.myReceiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
