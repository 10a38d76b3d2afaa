/*
 * Feeds GuideActivity's pages list to a ViewPager. The view at an index is added to the container
 * when the pager instantiates it and removed when it is destroyed. That view is also returned as
 * the page key, so isViewFromObject compares by identity.
 */
package com.elnera.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePagerAdapter extends PagerAdapter {

	final GuideActivity activity;

	GuidePagerAdapter(GuideActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void destroyItem(final View container, final int position, final Object object) {
		((ViewPager) container).removeView(activity.pages.get(position));
	}

	/**
	 * Views are added and removed directly in instantiateItem and destroyItem, so there is nothing
	 * to commit here.
	 */
	@Override
	public void finishUpdate(final View container) {
	}

	@Override
	public int getCount() {
		return activity.pages.size();
	}

	@Override
	public Object instantiateItem(final View container, final int position) {
		((ViewPager) container).addView(activity.pages.get(position));
		return activity.pages.get(position);
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}

	@Override
	public void restoreState(final Parcelable state, final ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No adapter state is saved, and restoreState likewise ignores whatever it is given.
		return null;
	}

	@Override
	public void startUpdate(final View view) {
	}

}
