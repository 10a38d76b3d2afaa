/*
 * Shows the info page for the DataTask passed in the launching intent, and prepares that task's
 * title, summary, icon and detail URL as share content on a Umeng controller. The share button
 * sends this content to WEIXIN_CIRCLE with a ShareListener. submitShare reports a share to
 * EngineApi.reportShareBack with a ShareCallback. onCreate fills the share fields before calling
 * configureWeixinShare and prepareCircleContent, because both methods read them.
 */
package com.elnera.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.elnera.R;
import com.elnera.model.DataTask;
import com.elnera.util.ChannelUtil;
import com.elnera.util.EngineApi;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_share)
public class ShareActivity extends BaseActivity {
	
	@ViewInject(R.id.webview)
	private WebView webView;
	
	@ViewInject(R.id.share_btn)
	private Button shareButton;
	
	// 友盟分享包，通过Controller控制分享行为
	private com.umeng.socialize.b.f shareController;
	
	// 要分享的信息
	private UMImage shareImage;
	private String shareTitle;
	private String shareDescription;
	private String shareUrl;
	
	// 当前展示的页面URL
	private String pageUrl;
	protected String downloadUrl = "";
	
	/**
	 * Read once from the intent. The page URL and every share field derive from it.
	 */
	DataTask item;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_activity_share);
		
		// 设置网页
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setBackgroundResource(R.color.skin_bg_app);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        
        // The intent must carry a DataTask under the key "object". The page URL and all the share
        // values below are read from it.
        item = (DataTask) getIntent().getSerializableExtra("object");
        
        this.downloadUrl = item.getDlurl();
        // The page address is built from the task id, while the shared link is the task's own
        // detail URL.
        pageUrl = EngineApi.buildTaskInfoUrl(this, String.valueOf(item.getId()));
        webView.loadUrl(pageUrl);
        webView.setWebViewClient(new ShareWebViewClient(this));

        shareButton.setOnClickListener(this);
        
        // 准备想要分享的信息
        shareController = com.umeng.socialize.b.e.a("com.umeng.share");
        shareImage = new UMImage(this, item.getIcoImg());
        shareUrl = item.getDetailsUrl();
        shareTitle = item.getTitle();
        shareDescription = item.getSummary();
        
        // 设置分享的内容
        shareController.b(shareTitle);
        shareController.a(shareDescription);
        shareController.a(shareImage);
        
        configureWeixinShare();
        prepareCircleContent();
	}
	
	@Override
    protected void onResume() {
    	super.onResume();
    }
	
	/**
	 * Reads shareUrl and shareTitle, so it must run after onCreate assigns them. The two handlers
	 * come from separate ChannelUtil.createWeixinApi calls, and only the first one receives the
	 * URL and title.
	 */
	public void configureWeixinShare() {
		// 添加微信
        com.umeng.socialize.weixin.a.a_2 wxHandler = ChannelUtil.createWeixinApi(this);
        wxHandler.a(shareUrl);
        wxHandler.c(shareTitle);
        wxHandler.h();
        
        // 添加朋友圈
        com.umeng.socialize.weixin.a.a_2 wxCircleHandler = ChannelUtil.createWeixinApi(this);
        wxCircleHandler.b(true);
        wxCircleHandler.h();
	}
	
	@Override
	public void onClick(final View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.share_btn:
			shareController.a(this, com.umeng.socialize.bean.i.WEIXIN_CIRCLE, new ShareListener(this));
			break;
		}
	}
	
	/**
	 * taskId is sent exactly as given, and ShareCallback handles the server reply.
	 */
	public void submitShare(final String taskId) {
		EngineApi.reportShareBack(this, taskId, new ShareCallback(this));
	}
	
	@SuppressWarnings("deprecation")
	public void prepareCircleContent() {
		CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.c(shareDescription);
        circleMedia.a(shareUrl);
        circleMedia.a((UMediaObject) shareImage);
        circleMedia.b(shareTitle);
        shareController.a(circleMedia);
	}
}
