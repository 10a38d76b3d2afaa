/*
 * Data-ready listener that logs a line and then binds MainActivity to TaskWatchService through the
 * activity's serviceConnection.
 */
package com.elnera.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elnera.receiver.TaskWatchService;
import com.elnera.util.DataListener;

class TaskWatchBindListener implements DataListener {
    final MainActivity mainActivity;

    TaskWatchBindListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDataReady() {
        Log.d("hjq", "onLoadDone");
        Intent intent = new Intent(mainActivity, TaskWatchService.class);
        // BIND_AUTO_CREATE creates the service for this bind if it is not already running. The
        // connection stores the service once it is bound.
        mainActivity.bindService(intent, mainActivity.serviceConnection, Context.BIND_AUTO_CREATE);
    }
}
