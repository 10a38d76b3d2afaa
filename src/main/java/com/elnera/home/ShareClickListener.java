/*
 * OK handler for the profile's share dialog: passes the owner's inviteCode to
 * SystemUtils.copyText, with owner.activity as context, so it relies on ProfileFragment.onCreate
 * having set both.
 */
package com.elnera.home;

import android.content.DialogInterface;

import com.elnera.util.SystemUtils;

class ShareClickListener implements DialogInterface.OnClickListener {
    
    final ProfileFragment owner;
    
    ShareClickListener(ProfileFragment owner) {
         this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SystemUtils.copyText(owner.activity, owner.inviteCode);
    }
}
