package com.elnera.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Points mall page: the signed mall URL (extra "url") in a WebView under a title bar coloured by
 * the extras "navColor" (bar) and "titleColor" (title text), "#rrggbb". The title follows the page.
 */
@ContentView(R.layout.activity_credit)
public class CreditActivity extends BaseActivity {

	/**
	 * Receives the share button's tap with the page's share data.
	 */
	public interface CreditsListener {
		void onShareClick(WebView webView, String shareUrl, String shareThumbnail, String shareTitle,
				String shareSubtitle);
	}

	/**
	 * The share button shows only while a listener is set.
	 */
	public static CreditsListener creditsListener;

	@ViewInject(R.id.credit_nav_bar)
	private View navBar;

	@ViewInject(R.id.title_text)
	private TextView titleText;

	@ViewInject(R.id.back)
	private View backButton;

	@ViewInject(R.id.share_btn)
	private View shareButton;

	@ViewInject(R.id.webView)
	WebView webView;

	String shareUrl;
	String shareThumbnail;
	String shareTitle;
	String shareSubtitle;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		navBar.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("navColor")));
		titleText.setTextColor(Color.parseColor(getIntent().getStringExtra("titleColor")));
		backButton.setOnClickListener(new CreditBackClickListener(this));
		if (creditsListener != null) {
			shareButton.setVisibility(View.VISIBLE);
			shareButton.setOnClickListener(new CreditShareClickListener(this));
		}

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new CreditWebChromeClient(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	void onReceivedTitle(WebView view, String title) {
		setTitle(title);
	}

	/**
	 * The mall is shown over the exchange screen; dismissing it closes this page.
	 */
	@Override
	public void dismissDialog() {
		finish();
	}
}
