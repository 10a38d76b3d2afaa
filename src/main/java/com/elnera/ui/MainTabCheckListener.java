/*
 * Keeps MainActivity's pager in step with its tab group: each checked tab moves the pager to a
 * fixed page and, for three of the four tabs, refreshes the fragment on that page.
 */
package com.elnera.ui;

import android.widget.RadioGroup;

import com.elnera.home.HomeFragment;
import com.elnera.home.ProfileFragment;
import com.elnera.home.WebPageFragment;

class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity mainActivity;

    MainTabCheckListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tab ids map to pages 0 to 3. The casts require fragments[0], [1] and [2] to be
        // HomeFragment, WebPageFragment and ProfileFragment, or a ClassCastException is thrown. An
        // unlisted id changes nothing.
        switch (checkedId) {
            case R.id.tab_home:
                mainActivity.viewPager.setCurrentItem(0);
                ((HomeFragment) mainActivity.fragments[0]).refreshUserInfo();
                break;
            case R.id.tab_earn:
                mainActivity.viewPager.setCurrentItem(1);
                ((WebPageFragment) mainActivity.fragments[1]).updateBalanceText();
                break;
            case R.id.tab_package:
                mainActivity.viewPager.setCurrentItem(2);
                ((ProfileFragment) mainActivity.fragments[2]).refreshState();
                break;
            case R.id.tab_mine:
                // The fourth page is only selected; no fragment method is called for it.
                mainActivity.viewPager.setCurrentItem(3);
                break;
        }
    }
}
