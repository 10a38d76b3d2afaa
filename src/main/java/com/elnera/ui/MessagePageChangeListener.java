package com.elnera.ui;

import android.support.v4.view.dc;

class MessagePageChangeListener implements dc {
    final MessageActivity messageActivity;

    MessagePageChangeListener(MessageActivity messageActivity) {
        this.messageActivity = messageActivity;
    }

    @Override
    public void a(int position, float offset, int offsetPixels) {
    }

    @Override
    public void b(int state) {
    }

    /**
     * Keeps the tab selection in step with the page. Positions other than 0 and 1 are ignored.
     */
    @Override
    public void a(int position) {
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
