/*
 * Moves MessageActivity's pager when a message tab is checked: the site tab selects page 0, and
 * any other checked id selects page 1.
 */
package com.elnera.ui;

import android.widget.RadioGroup;

class MessageTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MessageActivity messageActivity;

    MessageTabCheckListener(MessageActivity messageActivity) {
        this.messageActivity = messageActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.tab_site) {
            messageActivity.viewPager.setCurrentItem(0);
        } else {
            messageActivity.viewPager.setCurrentItem(1);
        }
    }
}
