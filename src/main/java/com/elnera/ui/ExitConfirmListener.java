/*
 * Dialog button handler that calls exitApp on the MyApplication singleton when pressed, whatever
 * the dialog or the button index.
 */
package com.elnera.ui;

import android.content.DialogInterface;

import com.elnera.app.MyApplication;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    ExitConfirmListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MyApplication.getInstance().exitApp();
    }
}
