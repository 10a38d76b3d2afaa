/*
 * Caches the icon, title and label views of one menu row so IconItemAdapter can rebind a recycled
 * row without searching for them again.
 */
package com.elnera.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class IconItemViewHolder {
	final IconItemAdapter adapter;
	public ImageView iconView;
	public TextView titleView;
	public TextView labelView;

	public IconItemViewHolder(IconItemAdapter adapter) {
		this.adapter = adapter;
	}
}
