/*
 * Supplies MainActivity's fragments array to a ViewPager, one page for each array element, in
 * array order.
 */
package com.elnera.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elnera.home.ProfileFragment;

class MainPagerAdapter extends FragmentPagerAdapter {
    final MainActivity mainActivity;

    public MainPagerAdapter(MainActivity mainActivity, FragmentManager fm) {
        super(fm);
        this.mainActivity = mainActivity;
    }

    @Override
    public int getCount() {
        return mainActivity.fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        // A profile page is refreshed before it is handed back, and other fragments are returned
        // as they are. The pager usually asks only when a page is first created, so later
        // refreshes come from the tab listener.
        if (mainActivity.fragments[position] instanceof ProfileFragment) {
            ((ProfileFragment) mainActivity.fragments[position]).refreshState();
        }
        return mainActivity.fragments[position];
    }
}
