/*
 * Receives the bound service connection for MainActivity and stores the service taken from the
 * binder in the activity's taskWatchService field.
 */
package com.elnera.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.elnera.receiver.TaskWatchBinder;

class MainServiceConnection implements ServiceConnection {
    final MainActivity mainActivity;

    MainServiceConnection(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        TaskWatchBinder binder = (TaskWatchBinder) service;
        mainActivity.taskWatchService = binder.getService();
    }

    /**
     * A disconnect leaves the stored service reference as it was.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
