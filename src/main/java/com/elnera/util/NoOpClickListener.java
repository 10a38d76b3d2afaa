package com.elnera.util;

import android.view.View;

/**
 * Takes clicks on the popup's body, so they do not reach what lies under it.
 */
class NoOpClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	}
}
