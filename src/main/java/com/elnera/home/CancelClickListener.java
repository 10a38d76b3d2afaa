/*
 * Button handler for the cancel choice of SettingsFragment's clear-cache dialog; its click does
 * nothing.
 */
package com.elnera.home;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    
    final SettingsFragment owner;
    
    CancelClickListener(SettingsFragment owner) {
         this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
