/*
 * Dialog button handler that starts TaskLimitActivity through the activity held by
 * MainActivity.MyReceiver, which serves as both the intent's context and the caller.
 */
package com.elnera.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ReceiverOpenTaskLimitListener implements DialogInterface.OnClickListener {
    final MainActivity.MyReceiver myReceiver;

    ReceiverOpenTaskLimitListener(MainActivity.MyReceiver receiver) {
        this.myReceiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        myReceiver.activity.startActivity(new Intent(myReceiver.activity, TaskLimitActivity.class));
    }
}
