/*
 * Keeps link navigation inside the message web view: each requested url is loaded into the same
 * view, and the request is reported as handled.
 */
package com.elnera.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MessageWebViewClient extends WebViewClient {
    final MessageActivity messageActivity;

    MessageWebViewClient(MessageActivity messageActivity) {
        this.messageActivity = messageActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
