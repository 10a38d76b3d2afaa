/*
 * Loads each link of WebFragment in the same WebView and drops the "demo" JavaScript interface
 * when a link leaves the first page's host.
 */
package com.elnera.home;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlLoadClient extends WebViewClient {
    final WebFragment fragment;
    private String pageHost;

    UrlLoadClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The host is captured lazily at the first navigation and then fixed, so later links
        // compare against it rather than the current page.
        if (this.pageHost == null) {
            String current = view.getUrl();
            if (current != null) {
                this.pageHost = Uri.parse(current).getHost();
            }
        }
        String host = url == null ? null : Uri.parse(url).getHost();
        // Host comparison ignores letter case; an unknown host on either side counts as different.
        if (this.pageHost == null || host == null || !this.pageHost.equalsIgnoreCase(host)) {
            view.removeJavascriptInterface("demo");
        }
        view.loadUrl(url);
        return true;
    }
}
