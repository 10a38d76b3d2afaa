/*
 * Displays the score page built by EngineApi.buildScorePageUrl in a JavaScript-enabled WebView,
 * with this screen's own page and chrome clients. Activity results are passed on to shareHelper
 * only while it is set.
 */
package com.elnera.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.elnera.R;
import com.elnera.util.EngineApi;
import com.elnera.util.ShareManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 积分页面
 */
@ContentView(R.layout.activity_score)
public class ScoreActivity extends BaseActivity {
	
	@ViewInject(R.id.score_webview)
	private WebView webView;
	
	/**
	 * Keeps the address that onCreate loads.
	 */
	private String url;
	/**
	 * Never assigned in this class. It is package-visible and stays null until something else sets
	 * it.
	 */
	ShareManager shareHelper;
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // shareHelper exists once the page has raised an alert
        if (shareHelper != null)
            shareHelper.onActivityResult(requestCode, resultCode, data);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(R.string.title_activity_score);
		
		// 设置网页
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setBackgroundResource(R.color.skin_bg_app);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // The lint warning for this call is silenced by the annotation on the method.
        webView.getSettings().setJavaScriptEnabled(true);
        url = EngineApi.buildScorePageUrl(this);
        webView.loadUrl(url);
        webView.setWebViewClient(new ScoreWebViewClient(this));
        webView.setWebChromeClient(new ScoreChromeClient(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(final View v) {
		super.onClick(v);
	}
}
