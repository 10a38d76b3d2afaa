/*
 * In-app browser: the title and url intent extras set the screen title and the page to load. The
 * WebView gets JavaScript, automatic image loading and UTF-8 text, plus navigation, chrome and
 * download handlers built with this activity. A ShareJsInterface is exposed to page scripts under
 * the name demo. Results from launched activities go to that bridge's share helper, and Back steps
 * through web history first.
 */
package com.elnera.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.elnera.R;
import com.elnera.util.ShareJsInterface;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_web)
public class WebActivity extends BaseActivity {

	@ViewInject(R.id.webView)
	private WebView webView;
	
	private String pageTitle;
	
	private String pageUrl;
	
	private ShareJsInterface jsBridge;
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are passed on only once both the bridge and its share helper exist;
		// super.onActivityResult is not called.
		if(jsBridge != null && jsBridge.getShareUtil() != null) {
			jsBridge.getShareUtil().onActivityResult(requestCode, resultCode, data);
		}
    }
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		pageTitle = getIntent().getStringExtra("title");
		pageUrl = getIntent().getStringExtra("url");
		
		setTitle(pageTitle);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setBackgroundResource(R.drawable.white_button);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(pageUrl);
        webView.setWebViewClient(new WebViewNavigationClient(this));
        webView.setWebChromeClient(new WebViewChromeClient(this));
        webView.setDownloadListener(new WebDownloadListener(this));
        
        // Resizing the window for the soft keyboard keeps focused page inputs visible above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        
    	jsBridge = new ShareJsInterface(this);
    	// Page scripts reach the bridge as the global object demo, so renaming it means changing
    	// those scripts too.
    	webView.addJavascriptInterface(jsBridge, "demo");
    	
    	showLoadingDialog();
	}

	@Override
	public void onClick(View paramView) {
		super.onClick(paramView);
		
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves the screen only once the WebView has no earlier page to return to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
