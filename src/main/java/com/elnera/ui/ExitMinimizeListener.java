package com.elnera.ui;

import android.content.DialogInterface;

/**
 * Exit dialog button that minimizes: the app's task goes to the back and keeps running.
 */
class ExitMinimizeListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    ExitMinimizeListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mainActivity.moveTaskToBack(true);
    }
}
