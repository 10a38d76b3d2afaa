/*
 * Dialog button handler for PackageActivity whose click does nothing; it only keeps the activity
 * reference.
 */
package com.elnera.ui;

import android.content.DialogInterface;

class PackageNoOpDialogListener implements DialogInterface.OnClickListener {
    final PackageActivity packageActivity;

    PackageNoOpDialogListener(PackageActivity packageActivity) {
        this.packageActivity = packageActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
