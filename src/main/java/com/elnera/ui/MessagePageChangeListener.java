/*
 * Mirrors page changes in MessageActivity onto its tab group by checking the tab that matches the
 * newly selected page.
 */
package com.elnera.ui;

import android.support.v4.view.ViewPager;

class MessagePageChangeListener implements ViewPager.OnPageChangeListener {
    final MessageActivity messageActivity;

    MessagePageChangeListener(MessageActivity messageActivity) {
        this.messageActivity = messageActivity;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only pages 0 and 1 have a tab, so any other position leaves the checked tab unchanged.
        switch (position) {
            case 0:
                messageActivity.tabGroup.check(R.id.tab_site);
                break;
            case 1:
                messageActivity.tabGroup.check(R.id.tab_activity);
                break;
        }
    }
}
