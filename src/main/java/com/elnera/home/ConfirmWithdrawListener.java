/*
 * Confirm handler for the withdrawal dialog: shows the loading indicator, then sends the request
 * whose fields validateForm filled in.
 */
package com.elnera.home;

import android.content.DialogInterface;

class ConfirmWithdrawListener implements DialogInterface.OnClickListener {
    
    final WithdrawFragment owner;
    
    ConfirmWithdrawListener(WithdrawFragment owner) {
         this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.showLoading();
        owner.submitWithdraw();
    }
}
