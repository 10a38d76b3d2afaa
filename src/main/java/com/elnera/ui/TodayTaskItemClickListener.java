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
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The row position indexes taskItems directly; the menu action depends on the item's type.
		DiaItem item = (DiaItem) activity.taskItems.get(arg2);
		activity.handleMenuAction(item.getType());
	}

}
