package com.elnera.ui;

import android.content.DialogInterface;

import com.elnera.util.SystemUtils;

class SpreadDialogListener implements DialogInterface.OnClickListener {

    final SpreadChromeClient outer;
    private final String message;

    SpreadDialogListener(SpreadChromeClient clientOuter, String message){
        this.outer = clientOuter;
        this.message = message;
    }

    /**
     * Copies the alert message that was captured when the dialog was built.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SystemUtils.copyText(outer.activity, message);
    }
}
