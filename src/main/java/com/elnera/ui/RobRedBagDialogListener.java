/*
 * Click listener for dialogs shown by RobRedBagActivity; it keeps a reference to that activity.
 */
package com.elnera.ui;

import android.content.DialogInterface;

class RobRedBagDialogListener implements DialogInterface.OnClickListener {
    final RobRedBagActivity activity;

    RobRedBagDialogListener(RobRedBagActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
