/*
 * Shows a web page whose address comes from EngineApi.buildRedBagIndexUrl in a WebView with
 * JavaScript on, and gives that page a ShareJsInterface object it can call under the name demo.
 * Tapping the entry layout opens RedbagListActivity. Results from activities started during a
 * share come back through onActivityResult and are passed on to the bridge's share utility.
 */
package com.elnera.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.elnera.R;
import com.elnera.util.EngineApi;
import com.elnera.util.ShareJsInterface;
import com.elnera.util.ShareManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_redbag)
public class RedbagActivity extends BaseActivity {
	
	@ViewInject(R.id.webview)
	private WebView webView;
	
	@ViewInject(R.id.redbag_layout_entry)
	private LinearLayout redbagEntry;
	
	/**
	 * Created in onCreate and registered with the WebView. onActivityResult reaches the share
	 * utility through this field, so a result is forwarded only when both the field and its
	 * utility are non-null.
	 */
	private ShareJsInterface webBridge;
	private ShareManager shareHelper = null;
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (webBridge != null && webBridge.getShareUtil() != null) {
			webBridge.getShareUtil().onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(R.string.title_activity_redbag);
		
		redbagEntry.setOnClickListener(this);
		
		// 设置网页
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setBackgroundResource(R.color.skin_bg_app);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Needed for the page to run scripts at all, including its calls into the bridge
        // registered below.
        webView.getSettings().setJavaScriptEnabled(true);
        String url = EngineApi.buildRedBagIndexUrl(this);
        webView.loadUrl(url);
        webView.setWebViewClient(new RedbagWebViewClient(this));
        webView.setWebChromeClient(new RedbagChromeClient(this));
        webView.setDownloadListener(new RedbagDownloadListener(this));
        webBridge = new ShareJsInterface(this);
        // Page scripts see this object as window.demo. Changing the string breaks every page call
        // that uses that name.
        webView.addJavascriptInterface(webBridge, "demo");
        
        // Shown last, after the load has started. Nothing in this class dismisses it.
        showLoadingDialog();
    }
	
	@Override
	public void onClick(final View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.redbag_layout_entry:
			intent = new Intent(this, RedbagListActivity.class);
			this.startActivity(intent);
			break;
		}
	}
}
