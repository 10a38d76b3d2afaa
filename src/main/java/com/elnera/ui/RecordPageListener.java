/*
 * Keeps RecordActivity's title in step with its ViewPager by looking up the selected page's title
 * resource in titleIds.
 */
package com.elnera.ui;

class RecordPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final RecordActivity activity;

    RecordPageListener(RecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {}

    @Override
    public void onPageSelected(int position) {
        // position must be a valid index into titleIds, so the array needs one entry per page.
        activity.setTitle(activity.titleIds[position]);
    }

    @Override
    public void onPageScrollStateChanged(int i) {}
}
