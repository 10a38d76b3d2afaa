/*
 * Loads the page from EngineApi.buildPopUrl in a JavaScript-enabled WebView and offers a share
 * button that calls ShareManager.share. The ShareManager is created at the end of onCreate, and
 * the same instance also receives activity results.
 */
package com.elnera.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.elnera.R;
import com.elnera.util.EngineApi;
import com.elnera.util.ShareManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_spread)
public class SpreadActivity extends BaseActivity {
	
	/**
	 * The id is score_webview, taken from this screen's own layout.
	 */
	@ViewInject(R.id.score_webview)
	private WebView webView;
	
	@ViewInject(R.id.spread_share_btn)
	private Button shareButton;
	
	private String url;
	
	/**
	 * Set in onCreate. By the activity lifecycle, onCreate runs before this instance receives any
	 * activity result, so onActivityResult uses the field without a null check.
	 */
	private ShareManager shareHelper;
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        shareHelper.onActivityResult(requestCode, resultCode, data);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(R.string.title_activity_spread);
		
		// 设置网页
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setBackgroundResource(R.color.skin_bg_app);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        url = EngineApi.buildPopUrl(this);
        webView.loadUrl(url);
        webView.setWebViewClient(new SpreadWebViewClient(this));
        webView.setWebChromeClient(new SpreadChromeClient(this));
        
        shareButton.setOnClickListener(this);
        
        shareHelper = new ShareManager(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(final View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.spread_share_btn:
			shareHelper.share();
			break;
		default: 
			break;
		}
	}
}
