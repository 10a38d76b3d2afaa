/*
 * Passes the message captured from a page alert to SystemUtils.copyText when the dialog button is
 * clicked, using the chrome client's activity as the Context.
 */
package com.elnera.ui;

import android.content.DialogInterface;

import com.elnera.util.SystemUtils;

class SpreadDialogListener implements DialogInterface.OnClickListener {

    final SpreadChromeClient chromeClient;
    private final String message;

    SpreadDialogListener(SpreadChromeClient chromeClient, String message){
        this.chromeClient = chromeClient;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SystemUtils.copyText(chromeClient.activity, message);
    }
}
