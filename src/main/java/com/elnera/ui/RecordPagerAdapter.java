/*
 * Backs RecordActivity's ViewPager with a fixed array of fragments supplied at construction; the
 * page count and each page come straight from that array.
 */
package com.elnera.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

class RecordPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    final RecordActivity activity;
    private Fragment[] fragments;

    public RecordPagerAdapter(RecordActivity activity, android.support.v4.app.FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.activity = activity;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null array yields zero pages, so no position is requested from getItem.
        return fragments == null ? 0 : fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null || fragments.length == 0 ? null : fragments[position];
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Casts the View to ViewGroup and forwards to the ViewGroup overload of the superclass, so
        // both entry points create pages the same way.
        return super.instantiateItem((ViewGroup) container, position);
    }
}
