/*
 * Caches the row subviews found once by TodayTaskAdapter, so a recycled row can be rebound without
 * repeated findViewById lookups.
 */
package com.elnera.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class TodayTaskViewHolder {

	TextView titleView, actionButton, rewardView, statusView, bonusView;

	LinearLayout pendingLayout;

	ImageView doneIcon;

	final TodayTaskAdapter adapter;

	TodayTaskViewHolder(TodayTaskAdapter adapter) {
		this.adapter = adapter;
	}

}
