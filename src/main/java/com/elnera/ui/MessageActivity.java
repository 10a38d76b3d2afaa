/*
 * Shows two web pages, a board and the user's feedback, in a pager paired with a two-button tab
 * group. Both pages are inflated from the same web layout and stored in pageViews before
 * MessagePagerAdapter is set. Tab and page-change listeners are attached, and the launching
 * intent's type extra picks the starting tab. loadPage sets up a WebView and loads the URL that
 * its type argument selects.
 */
package com.elnera.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.elnera.util.EngineApi;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_message)
public class MessageActivity extends BaseActivity {
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;

    @ViewInject(R.id.message_tabgroup)
    RadioGroup tabGroup;

    /**
     * Filled in onCreate before the adapter is set, so the adapter sees both pages.
     */
    ArrayList<View> pageViews = new ArrayList<View>();
    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null root inflates each page detached from any parent.
        View view1 = getLayoutInflater().inflate(R.layout.weblayout, null);
        View view2 = getLayoutInflater().inflate(R.layout.weblayout, null);

        pageViews.add(view1);
        pageViews.add(view2);

        viewPager.setAdapter(new MessagePagerAdapter(this));
        tabGroup.setOnCheckedChangeListener(new MessageTabCheckListener(this));
        viewPager.setOnPageChangeListener(new MessagePageChangeListener(this));

        Intent intent = getIntent();
        // A type of 0, or a missing extra, starts on tab_site; any other value starts on
        // tab_activity.
        if (intent.getIntExtra("type", 0) == 0)
            tabGroup.check(R.id.tab_site);
        else
            tabGroup.check(R.id.tab_activity);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void loadPage(WebView webView, int type) {
        webView.setBackgroundColor(Color.TRANSPARENT);                 //设置背景色
        webView.setBackgroundResource(R.color.gray_bg);
        webView.getSettings().setLoadsImagesAutomatically(true);       //支持自动加载图片
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);

        // A type of 1 loads the feedback URL; any other value loads the board URL.
        if (type == 1)
            webView.loadUrl(EngineApi.buildMyFeedbackUrl(MessageActivity.this));
        else
            webView.loadUrl(EngineApi.buildBoardUrl(MessageActivity.this));

        webView.setWebViewClient(new MessageWebViewClient(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
