/*
 * Keeps WebPageFragment in step with its WebView: each finished page records its URL as currentUrl
 * and refreshes the balance label, and each link loads in the same WebView instead of leaving it.
 */
package com.elnera.home;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageLoadClient extends WebViewClient {
    final WebPageFragment fragment;

    PageLoadClient(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.fragment.currentUrl = url;
        this.fragment.updateBalanceText();
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
