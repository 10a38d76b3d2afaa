/*
 * Each link the page follows loads again in this same WebView, and returning true marks the URL as
 * handled here.
 */
package com.elnera.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AppWebViewClient extends WebViewClient {

    final AppWebActivity activity;

    AppWebViewClient(AppWebActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
