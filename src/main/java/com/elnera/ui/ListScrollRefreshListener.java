/*
 * Scroll listener that enables the swipe refresh layout only while TaskActivity reports the list
 * cannot scroll further up, and disables it otherwise.
 */
package com.elnera.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;

public class ListScrollRefreshListener implements AbsListView.OnScrollListener {

	final TaskActivity activity;
	private SwipeRefreshLayout refreshLayout;

	public ListScrollRefreshListener(TaskActivity activity, SwipeRefreshLayout mLayout) {
		this.activity = activity;
		this.refreshLayout = mLayout;
	}

	// Refreshing is only possible while the list cannot scroll further up.
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// This is checked on every scroll callback, so the layout's enabled state follows the list
		// position as it moves.
		if (!activity.canScrollUp(view)) {
			refreshLayout.setEnabled(true);
		} else {
			refreshLayout.setEnabled(false);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {

	}

}
