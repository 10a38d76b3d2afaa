/*
 * Confirm-button handler for the registration failure alert; it holds the RegisterCallback that
 * created it.
 */
package com.elnera.ui;

import android.content.DialogInterface;

class RegisterErrorDialogListener implements DialogInterface.OnClickListener {
    final RegisterCallback callback;

    RegisterErrorDialogListener(RegisterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
