/*
 * On click, dismisses the CustomDialog's inner dialog and does nothing else.
 */
package com.elnera.util;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {  
	
	final CustomDialog owner;
    
    DialogDismissClickListener(CustomDialog owner) {
		this.owner = owner;
	}

	@Override
    public void onClick(View v) {
		owner.dialog.dismiss();
    }
}
