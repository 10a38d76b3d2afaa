/*
 * Help center screen that loads a URL built by EngineApi into a WebView with JavaScript enabled.
 * Page scripts get a ShareJsInterface under the name "demo". Tapping the feedback bar opens
 * FeedbackActivity. Activity results are passed to the bridge's share helper when both the bridge
 * and its helper are non-null.
 */
package com.elnera.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.elnera.util.EngineApi;
import com.elnera.util.ShareJsInterface;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_help)
public class HelpActivity extends BaseActivity{
	@ViewInject(R.id.pageFrame)
	private WebView webView;
	@ViewInject(R.id.feedbackLayout)
	private LinearLayout feedbackLayout;
	
	private ShareJsInterface jsBridge;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//设置标题
		setTitle(getString(R.string.lable_help_center));
		
		//构建页面地址
		String helpUrl = EngineApi.buildHelpUrl(this);
		//配置webView
		feedbackLayout.setOnClickListener(this);
		webView.setBackgroundColor(Color.TRANSPARENT);
		// setBackgroundResource replaces the transparent color set just before, so activity_bg is
		// the background that shows.
		webView.setBackgroundResource(R.color.activity_bg);
		webView.getSettings().setLoadsImagesAutomatically(true);//设置加载网页时是否加载图像资源，默认为true，在必要的时候或者需要提高网页的加载速度时可以设置为false
		webView.getSettings().setDefaultTextEncodingName("utf-8");//设置文本编码
		webView.getSettings().setJavaScriptEnabled(true);//如果要在网页中执行javascript，可以把用于设置是否允许执行js的变量值设置为true
		webView.loadUrl(helpUrl);
		webView.setWebViewClient(new HelpWebViewClient(this));
		webView.setWebChromeClient(new HelpWebChromeClient(this));
		// ADJUST_RESIZE shrinks the window for the soft keyboard, so inputs in the page are not
		// hidden behind it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		jsBridge = new ShareJsInterface(this);
		// Scripts in the loaded page reach the bridge's exposed methods through the global name
		// demo.
		webView.addJavascriptInterface(jsBridge, "demo");
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.feedbackLayout){
			Intent intent = new Intent(this,FeedbackActivity.class);
			startActivity(intent);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the share helper receives results; no other request codes are handled here.
		if(jsBridge != null && jsBridge.getShareUtil() != null){
			jsBridge.getShareUtil().onActivityResult(requestCode, resultCode, data);
		}
		
	}
	
}
