package com.elnera.ui;

import android.view.View;

class TodayTaskButtonListener implements View.OnClickListener {

	final TodayTaskAdapter adapter;

	TodayTaskButtonListener(TodayTaskAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The tag must be the Integer task id set in getView; it is kept as selectedTaskId and
		// passed on.
		adapter.activity.selectedTaskId = (Integer) v.getTag();
		adapter.activity.showLoadingDialog();
		adapter.activity.requestReward(String.valueOf(adapter.activity.selectedTaskId));
	}

}
