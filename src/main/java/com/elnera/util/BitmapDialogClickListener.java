/*
 * On confirm, dismisses the CustomDialog's inner dialog and then recycles the bitmap it was
 * showing.
 */
package com.elnera.util;

import android.graphics.Bitmap;
import android.view.View;

class BitmapDialogClickListener implements View.OnClickListener {  
	
	final CustomDialog owner;

    private final Bitmap bitmap;  
   
    BitmapDialogClickListener(CustomDialog owner, Bitmap bitmap) {
		this.owner = owner;
        this.bitmap = bitmap;  
    }  
  
    @Override  
    public void onClick(View v) {  
    	// After this click the bitmap is recycled, so neither the caller nor the dialog may draw
    	// it again.
    	owner.dialog.dismiss();
        // 回收free  
        bitmap.recycle();  
    }  
}
