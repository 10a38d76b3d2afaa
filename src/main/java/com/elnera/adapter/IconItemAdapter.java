/*
 * Feeds a list or grid of menu entries, each drawn from a MenuItem as an icon, a title and a
 * label. Rows are recycled. A new row is inflated only when no convertView is passed, and its
 * child views are cached in an IconItemViewHolder stored as the view's tag, so later binds only
 * reset the three values.
 */
package com.elnera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnera.R;
import com.elnera.model.MenuItem;

import java.util.ArrayList;

public class IconItemAdapter extends BaseAdapter {

	private ArrayList<MenuItem> items = new ArrayList<MenuItem>();
	private Context context;
	private LayoutInflater inflater;

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public IconItemAdapter(Context context, ArrayList<MenuItem> items) {
		super();
		// The caller's list is kept by reference, replacing the initial empty list, so changes to
		// it show after the adapter is notified.
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	public MenuItem getItemAt(int location) {
		// Positions outside the list throw IndexOutOfBoundsException, as ArrayList.get does.
		return this.items.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so an item's ID changes if items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItem item = this.items.get(position);
		IconItemViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new IconItemViewHolder(this);
			convertView = inflater.inflate(R.layout.item_grid_menu, null);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.iv_menu_icon);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.tv_menu_title);
			viewHolder.labelView = (TextView) convertView
					.findViewById(R.id.tv_menu_label);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (IconItemViewHolder) convertView.getTag();
		}
		viewHolder.iconView.setImageResource(item.getIconResId());
		viewHolder.titleView.setText(item.getTitle());
		viewHolder.labelView.setText(item.getLabel());
		return convertView;
	}
}
