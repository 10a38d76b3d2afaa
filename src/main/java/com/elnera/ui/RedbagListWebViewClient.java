/*
 * Keeps navigation inside RedbagListActivity's WebView and closes the activity's dialog whenever a
 * page finishes loading.
 */
package com.elnera.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class RedbagListWebViewClient extends WebViewClient {

    final RedbagListActivity activity;

    RedbagListWebViewClient(RedbagListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This runs for every finished page, including pages reached by in-view navigation, so
        // dismissDialog is called once per page load.
        activity.dismissDialog();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
