/*
 * Completion callback for a pull-to-refresh task request; when data is ready it reloads the tasks
 * through the refresher's TaskActivity.
 */
package com.elnera.ui;

import com.elnera.util.DataListener;

class TaskDataCallback implements DataListener {

    final TaskRefreshListener refresher;

    TaskDataCallback(TaskRefreshListener refresher){
        this.refresher = refresher;
    }

    @Override
    public void onDataReady() {
        refresher.activity.reloadTasks();
    }
}
