/*
 * Gives WebDownloadListener the red bag activity as its context and adds nothing else.
 */
package com.elnera.ui;

class RedbagDownloadListener extends WebDownloadListener {

	RedbagDownloadListener(RedbagActivity activity) {
		super(activity);
	}
}
