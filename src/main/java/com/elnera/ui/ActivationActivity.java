/*
 * Shows a task's detail page in a WebView and, when the button is tapped, requests an extension
 * code for that task from the server. The task arrives as the serializable extra "object". Its id
 * builds the detail-page URL and is sent with the request, and the response goes to an
 * ActivationCallback built with this activity.
 */
package com.elnera.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.elnera.model.DataTask;
import com.elnera.ssh.R;
import com.elnera.util.EngineApi;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_activate)
public class ActivationActivity extends BaseActivity {

	/**
	 * The progressBar view is bound as a Button and receives the tap that starts the request.
	 */
	@ViewInject(R.id.progressBar)
	private Button activateButton;

	private DataTask detail;

	private String pageUrl;	// 活动页面地址

	protected String downloadUrl = "";

	@ViewInject(R.id.webView)
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.app_detail);

		// 透明背景
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setBackgroundResource(R.color.gray_bg);

		// 自动加载图片
		webView.getSettings().setLoadsImagesAutomatically(true);
		// 网页编码
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// 启用JS
		webView.getSettings().setJavaScriptEnabled(true);

		// There is no null check: the intent must carry a DataTask under "object", or the next
		// line throws.
		detail = (DataTask) getIntent().getSerializableExtra("object");

		downloadUrl = detail.getDlurl();
		pageUrl = EngineApi.buildTaskDetailUrl(this, "1",
				String.valueOf(detail.getId()));

		webView.loadUrl(pageUrl);
		webView.setWebViewClient(new ActivationWebViewClient(this));
		activateButton.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 单击事件监听
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.progressBar:
			/**
			 * 获取延期密码
			 */
			showLoadingDialog();
			// The loading dialog is shown before this asynchronous request; its outcome is
			// delivered to ActivationCallback.
			EngineApi.requestExtendCode(this,
					String.valueOf(detail.getId()), new ActivationCallback(
					this));
			break;

		default:
		}

	}
}
