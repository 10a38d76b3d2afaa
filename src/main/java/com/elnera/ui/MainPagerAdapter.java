package com.elnera.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.ac;
import android.support.v4.app.am;

import com.elnera.home.ProfileFragment;

/**
 * Serves the prebuilt fragments. Position must be within the fragments array.
 */
class MainPagerAdapter extends am {
    final MainActivity mainActivity;

    public MainPagerAdapter(MainActivity mainActivity, ac fm) {
        super(fm);
        this.mainActivity = mainActivity;
    }

    @Override
    public int b() {
        return mainActivity.fragments.length;
    }

    @Override
    public Fragment a(int position) {
        // The profile fragment refreshes its state every time it is requested.
        if (mainActivity.fragments[position] instanceof ProfileFragment) {
            ((ProfileFragment) mainActivity.fragments[position]).refreshState();
        }
        return mainActivity.fragments[position];
    }
}
