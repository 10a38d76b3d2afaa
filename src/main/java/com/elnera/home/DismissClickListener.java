/*
 * Negative handler for WithdrawFragment's bind-mobile prompt; its click leaves the form and
 * settings unchanged.
 */
package com.elnera.home;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    
    final WithdrawFragment owner;
    
    DismissClickListener(WithdrawFragment owner) {
         this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
