package com.elnera.home;

import android.content.DialogInterface;

import com.elnera.util.EngineApi;

class AlertReceivedListener implements DialogInterface.OnClickListener {
    final AlertChromeClient client;
    private final String message;

    AlertReceivedListener(AlertChromeClient client, String message) {
        this.client = client;
        this.message = message;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface arg0, int arg1) {
        EngineApi.fetchText(this.message);
    }
}
