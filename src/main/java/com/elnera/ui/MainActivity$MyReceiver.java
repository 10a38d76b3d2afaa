package com.elnera.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.elnera.util.DialogHelper;
import com.elnera.util.LogUtil;
import com.elnera.util.TaskManager;

/**
 * Handles the broadcasts filtered in MainActivity.registerMessageReceiver and acts on the activity
 * it holds.
 */
public class MainActivity$MyReceiver extends BroadcastReceiver {
    final MainActivity activity;

    public MainActivity$MyReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.info("MyReceiver onReceive:" + action);

        if (action.equals("com.elnera.applist")) {
            TaskManager.getInstance(activity).requestTasks(new ReceiverFreshTaskListener(this));
        }
        else if (action.equals("com.elnera.score")) {
            activity.refreshScore();
        }
        else if (action.equals("com.elnera.toast")) {
            Toast.makeText(activity, intent.getStringExtra("msg"), Toast.LENGTH_LONG).show();
        }
        else if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
            // push messages need no handling here
        }
        else if ("freshtaskdone".equals(intent.getAction())) {
            // The service is null until it is bound. A "freshtaskdone" that arrives before then is
            // dropped.
            if (activity.taskWatchService != null) {
                activity.taskWatchService.reloadTasks();
            }
        }
        else if ("showallow".equals(intent.getAction())) {
            // Skipped when onResume has already shown the same permission dialog.
            if (!activity.permissionDialogShown) {
                DialogHelper.showTitledChoice(activity, activity.getString(R.string.permission_request), activity.getString(R.string.limit_task_desc), activity.getString(R.string.cancel), activity.getString(R.string.open_permission),
                        new ReceiverNoOpDialogListener(this),  new ReceiverOpenTaskLimitListener(this));
            }
        }
    }
}
