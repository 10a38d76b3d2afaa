/*
 * Row click listener for the today task list: it looks up the clicked task in taskItems by
 * position and asks TodayTaskActivity to handle that task's type.
 */
package com.elnera.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elnera.model.DiaItem;

class TodayTaskItemClickListener implements AdapterView.OnItemClickListener {

	final TodayTaskActivity activity;

	TodayTaskItemClickListener(TodayTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DiaItem item = activity.taskItems.get(position);
		activity.handleMenuAction(item.getType());
	}

}
