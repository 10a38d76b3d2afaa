/*
 * Shows a URL from the fragment arguments in a JavaScript-enabled WebView, with UrlLoadClient
 * handling navigation and WebDownloadListener handling downloads. A ShareJsInterface is exposed to
 * page scripts as "demo", and activity results are forwarded to its share utility.
 */
package com.elnera.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elnera.R;
import com.elnera.util.ShareJsInterface;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_web)
public class WebFragment extends BaseFragment {
    private ShareJsInterface shareHelper;
    @ViewInject(R.id.web_view)
    private WebView webView;

    public WebFragment() {
    }

    /**
     * Stores the URL for onCreateView to read; the no-argument constructor sets no arguments, so
     * that path needs a "url" argument supplied before the view is created.
     */
    public WebFragment(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        this.webView.setBackgroundResource(R.color.webview_bg);
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        this.webView.getSettings().setDefaultTextEncodingName("utf-8");
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.loadUrl(getArguments().getString("url"));
        this.webView.setWebViewClient(new UrlLoadClient(this));
        this.webView.setDownloadListener(new WebDownloadListener(this));
        this.shareHelper = new ShareJsInterface(getActivity());
        // Registered under "demo", the name UrlLoadClient removes once a link leads to another
        // host.
        this.webView.addJavascriptInterface(this.shareHelper, "demo");
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // shareHelper is null before onCreateView and its share utility may be null, so results
        // arriving then are ignored.
        if (this.shareHelper != null && this.shareHelper.getShareUtil() != null) {
            this.shareHelper.getShareUtil().onActivityResult(requestCode, resultCode, data);
        }
    }
}
