/*
 * Dialog button handler that creates a ShareManager for MainActivity, stores it as the activity's
 * activityResultDispatcher and then calls share on it. Each press replaces any earlier manager.
 */
package com.elnera.ui;

import android.content.DialogInterface;

import com.elnera.util.ShareManager;

class ShareStartListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    ShareStartListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mainActivity.activityResultDispatcher = new ShareManager(mainActivity);
        mainActivity.activityResultDispatcher.share();
    }
}
