/*
 * Refreshes SystemActivity's list once TaskManager reports its data is ready. The items are
 * replaced with tasks of type 8, the adapter is notified, and either the list or the empty view is
 * shown.
 */
package com.elnera.ui;

import android.view.View;

import com.elnera.util.DataListener;
import com.elnera.util.TaskManager;

class SystemLoadListener implements DataListener {

    final SystemActivity activity;

    SystemLoadListener(SystemActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDataReady() {
        activity.items.clear();
        activity.items.addAll(TaskManager.getInstance(activity).getTasksByType(8));
        activity.listAdapter.notifyDataSetChanged();
        if (activity.items.size() == 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        } else {
            activity.emptyView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
        }
        // The progress bar is hidden and the refresh button shown whether or not any tasks came
        // back.
        activity.progressBar.setVisibility(View.GONE);
        activity.refreshButton.setVisibility(View.VISIBLE);
    }
}
