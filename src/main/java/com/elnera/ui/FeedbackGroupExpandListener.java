/*
 * Keeps at most one group of FeedbackActivity's typeList open. When a group expands, every other
 * index below the adapter's group count is collapsed; expanding group 2 of 4 collapses groups 0, 1
 * and 3.
 */
package com.elnera.ui;

import android.widget.ExpandableListView;

class FeedbackGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	final FeedbackActivity activity;

	FeedbackGroupExpandListener(FeedbackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		int groupCount = activity.typeList.getExpandableListAdapter().getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			if (groupPosition != i) {
				activity.typeList.collapseGroup(i);
			}
		}
	}
}
