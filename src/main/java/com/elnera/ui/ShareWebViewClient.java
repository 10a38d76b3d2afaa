/*
 * Links tapped on the share page load in the same WebView; returning true keeps the WebView from
 * handling them itself.
 */
package com.elnera.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShareWebViewClient extends WebViewClient {

    final ShareActivity activity;

    ShareWebViewClient(ShareActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
