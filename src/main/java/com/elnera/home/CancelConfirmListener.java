/*
 * Handler for the cancel button of WithdrawFragment's withdrawal confirmation dialog; pressing it
 * sends nothing and changes no state.
 */
package com.elnera.home;

import android.content.DialogInterface;

class CancelConfirmListener implements DialogInterface.OnClickListener {
    
    final WithdrawFragment owner;
    
    CancelConfirmListener(WithdrawFragment owner) {
         this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
