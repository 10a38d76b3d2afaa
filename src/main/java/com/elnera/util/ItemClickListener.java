package com.elnera.util;

import android.content.DialogInterface;

/**
 * Copies the page's link when the oncopy dialog's button is tapped.
 */
class ItemClickListener implements DialogInterface.OnClickListener {

	final ShareJsInterface owner;

	private final String url;

	ItemClickListener(ShareJsInterface owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SystemUtils.copyText(owner.context, url);
	}
}
