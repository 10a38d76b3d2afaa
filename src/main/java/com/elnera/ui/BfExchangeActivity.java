/*
 * Shows an exchange intro page in a JavaScript-enabled WebView and handles two clicks. The info
 * text opens the exchange list page. The exchange button first checks the account, the balance and
 * the bound mobile, then starts CreditActivity with a signed auto-login URL. onResume reports the
 * app opening on every return to this screen, passing a BfExchangeCallback that holds this
 * activity.
 */
package com.elnera.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import com.elnera.R;
import com.elnera.util.AppPreferences;
import com.elnera.util.DialogHelper;
import com.elnera.util.EngineApi;
import com.elnera.util.SystemUtils;
import com.elnera.util.api.ApiSigner;

/**
 * @description 兑吧 兑换中心
 *
 */
@ContentView(R.layout.activity_bf_ex)
public class BfExchangeActivity extends BaseActivity {

	/**
	 * 兑换记录入口
	 */
	@ViewInject(R.id.infoText)
	private TextView infoText;

	@ViewInject(R.id.webView)
	private WebView webView;

	/**
	 * Balance that the exchange button compares against 1000000. It is package-private and this
	 * class only reads it, so while it still holds its default of 0, a logged-in click takes the
	 * alert path.
	 */
	long credits;

	/**
     * 兑换按钮
     */
	@ViewInject(R.id.exchangeButton)
	private Button exchangeButton;

    @SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setTitle(R.string.title_activity_score);

		infoText.setOnClickListener(this);
        exchangeButton.setOnClickListener(this);

        webView.setBackgroundColor(Color.TRANSPARENT); 
        webView.setBackgroundResource(R.drawable.d_bf);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // JavaScript is turned on for the loaded page, which is what the SetJavaScriptEnabled lint
        // suppression on onCreate covers.
        webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(EngineApi.buildExIntroUrl(this));

	}

	@Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first start, so coming back from RegisterActivity or
        // CreditActivity reports again.
        EngineApi.reportOpenApp(this, new BfExchangeCallback(this));
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);

		switch (v.getId()) {
		case R.id.infoText:

		    SystemUtils.openWebPage(this, getResources().getString(R.string.title_exchange_list), EngineApi.buildExchangeListUrl(this));

            break;

		case R.id.exchangeButton:

		    // An empty stored username means there is no account, so the user is sent to
		    // registration and nothing else on this path runs.
		    if (AppPreferences.getInstance(this).getUsername().equals("")) {
		        startActivity(new Intent(this, RegisterActivity.class));
		        return;
		    }

		    // Example: credits 999999 shows the alert; 1000000 or more goes on to the mobile
		    // check.
		    if (credits < 1000000L) {
		        DialogHelper.showTitledAlert(this, getString(R.string.dialog_prompt),
                        getString(R.string.exchange_ten), getString(R.string.dialog_ok),
                        new BfExchangeCancelListener(this));

		    } else {
		        // Users without a stored mobile get a choice dialog. Returning here means no
		        // signed URL is built for them.
		        if (AppPreferences.getInstance(this).getMobile().equals("")) {

                    DialogHelper.showTitledChoice(this, getString(R.string.dialog_prompt),
                            getString(R.string.bind_mobile_hint2),
                            getString(R.string.dialog_ok),
                            getString(R.string.dialog_cancel),
                            new BfExchangeBindListener(this),
                            new BfExchangeNeutralListener(this));
                    return;
                }

		        // Signs the parameter map with the key and secret to build the auto-login URL.
		        ApiSigner apiSigner = new ApiSigner("YOUR_DUIBA_APP_KEY", "YOUR_DUIBA_APP_SECRET");

                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", AppPreferences.getInstance(this).getUid());
                // The credits parameter is the stored exchange value, not the credits field used
                // for the threshold check above.
                params.put("credits", AppPreferences.getInstance(this).getExchange());

                String url = apiSigner.buildSignedUrl("https://www.duiba.com.cn/autoLogin/autologin?", params);

                Intent intent = new Intent();
                intent.setClass(BfExchangeActivity.this, CreditActivity.class);
                // Navigation and title colours are passed as hex strings, next to the url extra,
                // for CreditActivity to read.
                intent.putExtra("navColor", "#df3f33");
                intent.putExtra("titleColor", "#ffffff");
                intent.putExtra("url", url);
                startActivity(intent);
		    }

		    break;

		default:
			break;
		}
	}

}
