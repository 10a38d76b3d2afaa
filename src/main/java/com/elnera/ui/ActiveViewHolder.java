/*
 * Holds the child views of one active-list cell. They are filled once at inflation and read on
 * every rebind; the activity reference is stored but not read here.
 */
package com.elnera.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ActiveViewHolder {
	public LinearLayout rowLayout;
	public LinearLayout primaryLayout;
	public TextView titleView;
	public TextView subtitleView;
	public ImageView thumbnail;
	public ImageView statusIcon;
	
	ActiveViewHolder(ActiveActivity activity) {
		this.activity = activity;
	}
	
	final ActiveActivity activity;
}
