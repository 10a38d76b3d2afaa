/*
 * A dialog click listener that does nothing when a button is pressed.
 */
package com.sellevo.dr.action;

import android.content.DialogInterface;

//空的OnClickListener
final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
