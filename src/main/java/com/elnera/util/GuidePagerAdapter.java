/*
 * Serves a fixed array of prebuilt views to a ViewPager. A page is created by adding its view to
 * the pager and destroyed by removing it, so the views are reused, not inflated again.
 */
package com.elnera.util;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePagerAdapter extends PagerAdapter {

	private final View[] views;

	GuidePagerAdapter(View[] views) {
		super();
		this.views = views;
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView(views[position]);
	}

	@Override
	public int getCount() {
		return views.length;
	}

	/**
	 * Returns the view itself as the page key, which is why isViewFromObject can compare by
	 * identity.
	 */
	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView(views[position]);
		return views[position];
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
