/*
 * Chrome client for RedbagListActivity's WebView. JavaScript alerts go to WebChromeClient's
 * default handling, which returns false and lets the WebView show its standard dialog.
 */
package com.elnera.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RedbagListChromeClient extends WebChromeClient {

    final RedbagListActivity activity;

    RedbagListChromeClient(RedbagListActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }
}
