/*
 * Feeds a list view with ActiveItem rows. A new row is inflated only when no recycled view is
 * offered, and its child views are cached in an ActiveViewHolder kept as the view's tag. Each bind
 * then sets the title, the time text and a rounded thumbnail, and uses the item's status to choose
 * which of two widgets is shown.
 */
package com.elnera.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnera.model.ActiveItem;
import com.elnera.util.ImageLoaderHelper;

import java.util.ArrayList;

public class ActiveListAdapter extends BaseAdapter {

	/**
	 * The caller's list is kept by reference, so later changes to it show after
	 * notifyDataSetChanged. One inflater is built from the given context and reused for every new
	 * row.
	 */
	public ActiveListAdapter(ActiveActivity activity, Context context, ArrayList items) {
		this.activity = activity;
		this.items = items;
		this.context = context;
		inflater  = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id only names a row index in the current list.
		return position;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActiveItem item = this.items.get(position);
		ActiveViewHolder holder;
		// A null convertView means no recycled row exists. Only then is the layout inflated and
		// the holder filled, so scrolling skips repeated findViewById calls.
		if(convertView == null) {
			holder = new ActiveViewHolder(this.activity);
			convertView = inflater.inflate(R.layout.layout_active_cell, null);
			holder.titleView = (TextView)convertView.findViewById(R.id.textview_active_title);
			holder.subtitleView = (TextView)convertView.findViewById(R.id.textview_active_subtitle);
			holder.thumbnail = (ImageView)convertView.findViewById(R.id.imageview_active);
			holder.rowLayout = (LinearLayout)convertView.findViewById(R.id.linearlayout_active);
			holder.primaryLayout = (LinearLayout)convertView.findViewById(R.id.linearlayout_cell_primary);
			holder.statusIcon = (ImageView)convertView.findViewById(R.id.imageview_cell_hint);
			convertView.setTag(holder);
		} else {
			holder = (ActiveViewHolder)convertView.getTag();
		}
		holder.titleView.setText(item.getTitle());
		holder.subtitleView.setText(item.getTime());
		ImageLoaderHelper.displayRoundedImage(item.getImgUrl(), holder.thumbnail, this.activity);
		// Status "0" shows the primary layout and hides the hint icon, and any other value does
		// the reverse. Both branches set both views, because a recycled row still carries the
		// visibility of its previous item.
		if(item.getStatus().equals("0")) {
			holder.primaryLayout.setVisibility(View.VISIBLE);
			holder.statusIcon.setVisibility(View.GONE);
		} else {
			holder.primaryLayout.setVisibility(View.GONE);
			holder.statusIcon.setVisibility(View.VISIBLE);
		}
		// The position is stored as the outer layout's tag, so a click handler on that layout can
		// read back which item was tapped.
		holder.rowLayout.setTag(position);
		return convertView;
	}
	
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ActiveItem> items = new ArrayList<ActiveItem>();
	
	final ActiveActivity activity;
	
}
