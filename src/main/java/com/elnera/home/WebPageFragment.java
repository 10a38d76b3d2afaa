/*
 * Hosts a web section: a JavaScript-enabled WebView starts at EngineApi's index URL, a balance
 * label shows the stored exchange value, and a drop-down menu reloads or switches to the order or
 * personal page. PageLoadClient updates currentUrl and the label after each finished page, and
 * AlertChromeClient turns page alerts into dialogs using the context captured in onAttach.
 */
package com.elnera.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnera.R;
import com.elnera.util.EngineApi;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_webpage)
public class WebPageFragment extends BaseFragment {
    @ViewInject(R.id.balance)
    private TextView balanceView;
    String currentUrl;
    /**
     * Set in onAttach and used by AlertChromeClient and updateBalanceText, so both need the
     * fragment attached.
     */
    Context context;
    @ViewInject(R.id.menu_wrap)
    private LinearLayout menuButton;
    private PopupWindow menuPopup;
    @ViewInject(R.id.web_view)
    private WebView webView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.currentUrl = EngineApi.buildOneIndexUrl(getActivity());
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        this.webView.setBackgroundResource(R.color.webview_bg);
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        this.webView.getSettings().setDefaultTextEncodingName("utf-8");
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.loadUrl(this.currentUrl);
        this.webView.setWebViewClient(new PageLoadClient(this));
        this.webView.setWebChromeClient(new AlertChromeClient(this));
        this.webView.setDownloadListener(new PageDownloadListener(this));
        // Shows the raw stored value at first; updateBalanceText later adds the
        // home_integral_total_text prefix.
        this.balanceView.setText(getSettings().getExchange());
        this.menuButton.setOnClickListener(this);
        return view;
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.menu_wrap:
                View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.menu_popup, null);
                // A new popup is built on each menu tap; the true argument makes it focusable, and
                // its three items send clicks back to this method.
                this.menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                menuView.findViewById(R.id.menu_refresh).setOnClickListener(this);
                menuView.findViewById(R.id.menu_betlist).setOnClickListener(this);
                menuView.findViewById(R.id.menu_mine).setOnClickListener(this);
                this.menuPopup.setTouchable(true);
                this.menuPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
                // Drops the popup 10 pixels below the menu button, aligned to its left edge.
                this.menuPopup.showAsDropDown(v, 0, 10);
                return;
            case R.id.menu_refresh:
                // Each item closes the popup first when it is open, then changes the page.
                if (this.menuPopup != null && this.menuPopup.isShowing()) {
                    this.menuPopup.dismiss();
                }
                this.webView.reload();
                return;
            case R.id.menu_betlist:
                if (this.menuPopup != null && this.menuPopup.isShowing()) {
                    this.menuPopup.dismiss();
                }
                // currentUrl holds the requested URL until PageLoadClient replaces it with the URL
                // that actually finished loading.
                this.currentUrl = EngineApi.buildOneCarOrderUrl(getActivity());
                this.webView.loadUrl(this.currentUrl);
                return;
            case R.id.menu_mine:
                if (this.menuPopup != null && this.menuPopup.isShowing()) {
                    this.menuPopup.dismiss();
                }
                this.currentUrl = EngineApi.buildOneMyUrl(getActivity());
                this.webView.loadUrl(this.currentUrl);
                return;
            default:
                return;
        }
    }

    public WebView getWebView() {
        return this.webView;
    }

    public void updateBalanceText() {
        // Reads the exchange value from settings each time, so balances saved by the exchange
        // callbacks show at the next finished page load.
        this.balanceView.setText(this.context.getString(R.string.home_integral_total_text) + getSettings().getExchange());
    }
}
