/*
 * Dialog button handler for MainActivity whose click does nothing; it only holds the activity
 * reference.
 */
package com.elnera.ui;

import android.content.DialogInterface;

class MainDialogNoOpListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    MainDialogNoOpListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
