/*
 * Confirm handler for the clear-cache dialog: deletes the plain files directly inside a fixed
 * folder on external storage and reports the result with a SettingsFragment toast.
 */
package com.elnera.home;

import android.content.DialogInterface;
import android.os.Environment;

import com.elnera.R;

import java.io.File;

class ClearCacheClickListener implements DialogInterface.OnClickListener {
    
    final SettingsFragment owner;
    
    ClearCacheClickListener(SettingsFragment owner) {
         this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/LeZhuan/");
        File[] fileList = dir.listFiles();
        boolean deleted = false;
        // listFiles gives null when the folder is missing, which falls through to the empty-cache
        // toast.
        if (fileList != null) {
            for (int i = 0; i < fileList.length; i++) {
                // Subdirectories are skipped; deleted turns true once any single delete succeeds,
                // e.g. three files with one failure still count as cleared.
                if (fileList[i].isFile()) deleted |= fileList[i].delete();
            }
        }
        if (deleted) {
            owner.showLongToast(owner.getString(R.string.alert_clear_cache_complete));
            return;
        }
        owner.showShortToast(owner.getString(R.string.alert_clear_cache_empty));
    }
}
