/*
 * Data-ready listener for MainActivity.MyReceiver that sends the "freshtaskdone" broadcast through
 * the receiver's activity, without logging.
 */
package com.elnera.ui;

import android.content.Intent;

import com.elnera.util.DataListener;

class ReceiverFreshTaskListener implements DataListener {
    final MainActivity.MyReceiver myReceiver;

    ReceiverFreshTaskListener(MainActivity.MyReceiver receiver) {
        this.myReceiver = receiver;
    }

    @Override
    public void onDataReady() {
        myReceiver.activity.sendBroadcast(new Intent("freshtaskdone"));
    }
}
