package com.elnera.home;

import android.content.DialogInterface;

import com.elnera.util.EngineApi;

class AlertReceivedListener implements DialogInterface.OnClickListener, Runnable {
    final AlertChromeClient client;
    private final String message;

    AlertReceivedListener(AlertChromeClient client, String message) {
        this.client = client;
        this.message = message;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface arg0, int arg1) {
        // The request runs on a worker thread, as Android refuses network calls on the main thread.
        new Thread(this).start();
    }

    @Override // java.lang.Runnable
    public void run() {
        EngineApi.fetchText(this.message);
    }
}
