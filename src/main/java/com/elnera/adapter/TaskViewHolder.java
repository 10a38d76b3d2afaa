/*
 * Caches the five views of one task row so TaskAdapter can rebind a recycled row without searching
 * for them; an instance is stored as the row's tag.
 */
package com.elnera.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TaskViewHolder {
	final TaskAdapter adapter;
	public ImageView iconView;
	public TextView titleView;
	public TextView descView;
	public TextView pointsView;
	public TextView statusView;

	TaskViewHolder(TaskAdapter adapter) {
		this.adapter = adapter;
	}
}
