/*
 * Handles a tap on a filter option row. It reads the {group, child} pair stored as the row's tag,
 * records the choice in the adapter, then collapses that group; parent must be the
 * ExpandableListView, or the cast fails.
 */
package com.elnera.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

class ChildClickListener implements View.OnClickListener {
	final FilterExpandableAdapter adapter;
	private final ViewGroup parent;

	ChildClickListener(FilterExpandableAdapter adapter,ViewGroup parent) {
		this.adapter = adapter;
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		int[] tag = (int[]) v.getTag();
		adapter.onOptionSelected(tag[0], tag[1]);
		ExpandableListView parentView = (ExpandableListView) parent;
		parentView.collapseGroup(tag[0]);
	}

}
