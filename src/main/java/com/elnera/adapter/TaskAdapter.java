/*
 * Lists tasks in a ListView, reusing row views through TaskViewHolder. Each row shows the task's
 * icon, title, summary and score. The icon is loaded rounded only when an icon path is present.
 * The score is formatted by SystemUtils.formatWan with a leading plus. Rows for lower task types
 * also get a coloured status label chosen by the task's state.
 */
package com.elnera.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnera.R;
import com.elnera.model.DataTask;
import com.elnera.util.ImageLoaderHelper;
import com.elnera.util.SystemUtils;

import java.util.ArrayList;

public class TaskAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list by reference after construction, so edits to that list show once the
	 * adapter is notified.
	 */
	ArrayList<DataTask> items = new ArrayList<DataTask>();
	private Context context;
	private LayoutInflater inflater;

	public TaskAdapter(Context context, ArrayList<DataTask> list) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = list;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskViewHolder viewHolder;
		DataTask item = items.get(position);
		// Views are looked up only when a row is first inflated; recycled rows take them from the
		// holder stored as the tag.
		if (convertView == null) {
			viewHolder = new TaskViewHolder(this);
			convertView = inflater.inflate(R.layout.item_task, null);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_task_icon);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_task_name);
			viewHolder.pointsView = (TextView) convertView.findViewById(R.id.tv_task_point);
			viewHolder.descView = (TextView) convertView.findViewById(R.id.tv_task_desc);
			viewHolder.statusView = (TextView) convertView.findViewById(R.id.tv_task_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TaskViewHolder) convertView.getTag();
		}
		// getIcoImg must not return null here, since equals is called on its result; an empty
		// string skips image loading.
		if (!item.getIcoImg().equals("")) {
			ImageLoaderHelper.displayRoundedImage(item.getIcoImg(),viewHolder.iconView,context);
		}
		viewHolder.titleView.setText(item.getTitle());
		// Type 4 summaries colour characters 4 to 8 (end index 9 is exclusive). The summary must
		// be at least 9 characters or setSpan throws.
		if (item.getTaskType() == 4) {
			SpannableStringBuilder summary =  new SpannableStringBuilder(item.getSummary());
			summary.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.re_red_click)), 4, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );    
			viewHolder.descView.setText(summary);
		}else {
			viewHolder.descView.setText(item.getSummary());
		}
		
		// The score is turned into a string first because formatWan is given a String; the plus
		// sign is prefixed after formatting.
		viewHolder.pointsView.setText("+"+SystemUtils.formatWan(String.valueOf(item.getScore())));
		// The status label shows only for task types below 3. State 0 hides it, and states 1
		// to 4 show a coloured text; other types hide it.
		if (item.getTaskType()<3) {
			// States outside 0 to 4 match no case, so the label keeps whatever visibility, text
			// and colour the row last had.
			switch (item.getState()) {
			case 0:
			viewHolder.statusView.setVisibility(View.GONE);
				break;
			case 1:
				viewHolder.statusView.setVisibility(View.VISIBLE);
			viewHolder.statusView.setText("可试玩");
			viewHolder.statusView.setTextColor(Color.parseColor("#ff4d49"));
			break;
			case 2:
				viewHolder.statusView.setVisibility(View.VISIBLE);
			viewHolder.statusView.setText("可签到");
			viewHolder.statusView.setTextColor(Color.parseColor("#00c8e1"));
			break;
			case 3:
				viewHolder.statusView.setVisibility(View.VISIBLE);
			viewHolder.statusView.setText("已签到");
			viewHolder.statusView.setTextColor(Color.parseColor("#4db42c"));
			break;
			case 4:
				viewHolder.statusView.setVisibility(View.VISIBLE);
			viewHolder.statusView.setText("已完成");
			viewHolder.statusView.setTextColor(Color.parseColor("#f97805"));
			break;
			}
		} else {
			viewHolder.statusView.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
