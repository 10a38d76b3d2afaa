/*
 * Dialog button handler that launches the app with a fixed package name through that package's
 * launch intent when it is installed. Otherwise it shows a short toast with the package_no_wechat
 * string.
 */
package com.elnera.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.elnera.util.SystemUtils;

class PackageWeChatClickListener implements DialogInterface.OnClickListener {
    final PackageActivity packageActivity;

    PackageWeChatClickListener(PackageActivity packageActivity) {
        this.packageActivity = packageActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The install check comes first, so a launch intent is only requested for a package found
        // on the device.
        if (SystemUtils.isPackageInstalled(packageActivity, "com.tencent.mm")) {
            Intent intent = packageActivity.getPackageManager().getLaunchIntentForPackage(
                    "com.tencent.mm");
            packageActivity.startActivity(intent);
        } else {
            Toast.makeText(packageActivity, packageActivity.getString(R.string.package_no_wechat),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
