/*
 * Keeps TaskActivity's tab radio group and refresh layout in step with the ViewPager. Selecting a
 * page checks the matching tab and moves the scroll listener that controls pull-to-refresh onto
 * that page's list.
 */
package com.elnera.ui;

import com.elnera.R;

class TaskPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final TaskActivity activity;

	TaskPageChangeListener(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int page) {
		// Pages 0, 1 and 2 map to the three tabs; any other page checks no tab.
		switch (page) {
		case 0: {
			activity.tabGroup.check(R.id.radioButtonMain);
			break;
		}
		case 1: {
			activity.tabGroup.check(R.id.radioButtonDaily);
			break;
		}
		case 2: {
			activity.tabGroup.check(R.id.radioButtonHoly);
			break;
		}
		}

		// Only the list of the current page drives the refresh layout.
		for (int i = 0; i < activity.listViews.length; i++) {
			if (page == i) {
				// A new listener is made for each selection. The other lists get null, so a hidden
				// list's scrolling cannot toggle the shared refresh layout.
				activity.listViews[i].setOnScrollListener(new ListScrollRefreshListener(activity, activity.refreshLayout));
			} else {
				activity.listViews[i].setOnScrollListener(null);
			}
		}

	}

}
