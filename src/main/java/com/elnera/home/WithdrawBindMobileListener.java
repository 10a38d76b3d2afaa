/*
 * Dialog button that starts BindMobileActivity. The fragment's activity field is the Intent's
 * context, and the fragment itself launches the activity.
 */
package com.elnera.home;

import android.content.DialogInterface;
import android.content.Intent;

import com.elnera.ui.BindMobileActivity;

class WithdrawBindMobileListener implements DialogInterface.OnClickListener {
    
    final WithdrawFragment owner;
    
    WithdrawBindMobileListener(WithdrawFragment owner) {
         this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.startActivity(new Intent(owner.activity, BindMobileActivity.class));
    }
}
