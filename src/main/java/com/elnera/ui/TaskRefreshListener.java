/*
 * On pull-to-refresh, asks TaskManager to fetch the tasks again, and TaskDataCallback reloads
 * TaskActivity's tasks when the fetch completes.
 */
package com.elnera.ui;

import com.elnera.util.TaskManager;

class TaskRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {

    final TaskActivity activity;

    TaskRefreshListener(TaskActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        TaskManager.getInstance(activity).requestTasks(new TaskDataCallback(this));
    }
}
