/*
 * Reloads TaskActivity's tasks as soon as TaskManager signals that its data is ready.
 */
package com.elnera.ui;

import com.elnera.util.DataListener;

class TaskLoadListener implements DataListener {

    final TaskActivity activity;

    TaskLoadListener(TaskActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDataReady() {
        activity.reloadTasks();
    }
}
