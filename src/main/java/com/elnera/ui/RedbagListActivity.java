/*
 * Opens the page from EngineApi.buildRedBagListUrl in a JavaScript-enabled WebView. The setup
 * matches the red bag entry screen, but there is no script bridge and no download listener, and a
 * loading dialog is shown once the load has begun.
 */
package com.elnera.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.elnera.R;
import com.elnera.util.EngineApi;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_redbag_history)
public class RedbagListActivity extends BaseActivity {
	
	@ViewInject(R.id.webview)
	private WebView webView;
	
	/**
	 * The annotation silences the lint warning raised by enabling JavaScript below.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(R.string.title_activity_redbag);
		
		// 设置网页
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setBackgroundResource(R.color.skin_bg_app);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // This encoding applies only to pages that declare no encoding of their own.
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        String url = EngineApi.buildRedBagListUrl(this);
        webView.loadUrl(url);
        webView.setWebViewClient(new RedbagListWebViewClient(this));
        webView.setWebChromeClient(new RedbagListChromeClient(this));
        
        showLoadingDialog();
    }
	
	@Override
	public void onClick(final View v) {
		super.onClick(v);
	}
}
