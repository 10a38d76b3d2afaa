/*
 * Shows a page from EngineApi.buildAuthUrl in a JavaScript-enabled WebView. Companion client
 * classes handle its page, chrome and download events. A button opens the system usage-access
 * settings screen. onActivityResult forwards results to helper when it is set, and answers a
 * pending file-chooser callback for request code 1. The loading dialog is shown as the last step
 * of onCreate.
 */
package com.elnera.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;

import com.elnera.util.EngineApi;
import com.elnera.util.ShareManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_task_limit)
public class TaskLimitActivity extends BaseActivity {

	@ViewInject(R.id.host_webview)
	private WebView webView;

	@ViewInject(R.id.usage_button)
	private Button usageButton;

	/**
	 * Pending file-chooser callback. onActivityResult answers it once for request code 1, then
	 * clears it so it is never answered twice.
	 */
	private ValueCallback<Uri> filePathCallback;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (this.helper != null) {
			this.helper.onActivityResult(requestCode, resultCode, data);
		}
		if (requestCode == 1 && this.filePathCallback != null) {
			// Delivers null when the pick was cancelled or returned no intent, so the page is told
			// no file was chosen.
			Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
			this.filePathCallback.onReceiveValue(result);
			this.filePathCallback = null;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(R.string.title_task_limit);
		this.webView.setBackgroundColor(Color.TRANSPARENT);
		this.webView.setBackgroundResource(R.color.webview_bg);
		this.webView.getSettings().setLoadsImagesAutomatically(true);
		this.webView.getSettings().setDefaultTextEncodingName("utf-8");
		this.webView.getSettings().setJavaScriptEnabled(true);

		this.usageButton.setOnClickListener(this);

		// The URL is kept in a field as well as loaded.
		this.url = EngineApi.buildAuthUrl(this);
		this.webView.loadUrl(url);
		this.webView.setWebViewClient(new TaskLimitWebClient(this));
		this.webView.setWebChromeClient(new TaskLimitChromeClient(this));
		this.webView.setDownloadListener(new TaskLimitDownloadListener(this));
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.showLoadingDialog();
	}

	private ShareManager helper = null;
	private String url;

	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.usage_button:
			try {
				// This settings screen was added in API 21. If a device lacks it, starting the
				// intent throws, and the exception is caught and logged.
				Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
				this.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

}
