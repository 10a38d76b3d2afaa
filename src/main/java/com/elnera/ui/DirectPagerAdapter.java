/*
 * Feeds DirectActivity's imageViews list to a ViewPager. Each page is the view at its index: it is
 * added to the container when instantiated and removed when destroyed.
 */
package com.elnera.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class DirectPagerAdapter extends PagerAdapter {

	final DirectActivity activity;

	DirectPagerAdapter(DirectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void destroyItem(final View container, final int position, final Object object) {
		((ViewPager) container).removeView(activity.imageViews.get(position));
	}

	@Override
	public int getCount() {
		// The count is read live from the list, so the pager only sees list changes after
		// notifyDataSetChanged is called on this adapter.
		return activity.imageViews.size();
	}

	@Override
	public Object instantiateItem(final View container, final int position) {
		((ViewPager) container).addView(activity.imageViews.get(position));
		return activity.imageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		// instantiateItem returns the view itself as the page key, so an identity check is enough.
		return view == object;
	}
}
