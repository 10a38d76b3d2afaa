/*
 * Data-ready listener that logs a line and then sends the "freshtaskdone" broadcast through
 * MainActivity, so any receiver registered for that action is notified.
 */
package com.elnera.ui;

import android.content.Intent;
import android.util.Log;

import com.elnera.util.DataListener;

class FreshTaskBroadcastListener implements DataListener {
    final MainActivity mainActivity;

    FreshTaskBroadcastListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDataReady() {
        Log.e("hjq", "sendBroadcast");
        mainActivity.sendBroadcast(new Intent("freshtaskdone"));
    }
}
