/*
 * Contract for receiving a WebView download request with its URL, user agent, content disposition
 * and MIME type.
 */
package com.elnera.ui;

import android.webkit.WebView;

public interface WebDownloadCallback {
	public void onWebDownload(WebView wv, String url, String userAgent, String contentDisposition, String mimetype);
}
