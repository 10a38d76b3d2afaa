/*
 * Cancel-button listener for the exchange prompt built by TaskListCallback; clicking it runs no
 * code.
 */
package com.elnera.home;

import android.content.DialogInterface;

class ExchangeDialogCancelListener implements DialogInterface.OnClickListener{
	
	final TaskListCallback outer;
	
	ExchangeDialogCancelListener(TaskListCallback outer){
		this.outer=outer;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
