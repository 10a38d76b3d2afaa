/*
 * Dialog button handler that starts TaskLimitActivity, using MainActivity both as the intent's
 * context and as the caller, whichever button was pressed.
 */
package com.elnera.ui;

import android.content.DialogInterface;
import android.content.Intent;

class OpenTaskLimitListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    OpenTaskLimitListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mainActivity.startActivity(new Intent(mainActivity, TaskLimitActivity.class));
    }
}
