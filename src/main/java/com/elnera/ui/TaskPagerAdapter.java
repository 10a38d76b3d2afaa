/*
 * Pager adapter whose pages are TaskActivity's listViews array. Each page adds the list at its
 * index to the pager, removes it when destroyed, and uses the list view itself as the page key.
 */
package com.elnera.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

class TaskPagerAdapter extends android.support.v4.view.PagerAdapter {

	final TaskActivity activity;

	TaskPagerAdapter(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(activity.listViews[arg1]);
	}

	@Override
	public int getCount() {
		return activity.listViews.length;
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(activity.listViews[arg1]);
		return activity.listViews[arg1];
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself, so an identity comparison matches a page to its
		// view.
		return view == object;
	}

}
