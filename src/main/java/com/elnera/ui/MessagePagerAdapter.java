/*
 * Shows MessageActivity's pageViews list as pager pages. Each page is the prebuilt view at that
 * index: it is added to the container when created, its web view is loaded through the activity,
 * and it is removed when destroyed.
 */
package com.elnera.ui;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

class MessagePagerAdapter extends PagerAdapter {
    final MessageActivity messageActivity;

    MessagePagerAdapter(MessageActivity messageActivity) {
        this.messageActivity = messageActivity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(messageActivity.pageViews.get(position));
    }

    @Override
    public int getCount() {
        return messageActivity.pageViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        container.addView(messageActivity.pageViews.get(position));
        // The cast requires each page view to contain a WebView with the id webview.
        final WebView webView = (WebView) messageActivity.pageViews.get(position)
                .findViewById(R.id.webview);
        // Loading runs on every instantiation, so a page that is destroyed and later created again
        // is loaded once more.
        messageActivity.loadPage(webView, position);
        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return messageActivity.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
