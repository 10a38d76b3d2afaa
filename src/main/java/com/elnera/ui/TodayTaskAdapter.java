/*
 * Binds TodayTaskActivity's taskItems to list rows. Each row shows the title, a first-reward line,
 * a times-based reward line, a bonus and a finish button whose tag carries the task id for
 * TodayTaskButtonListener. The task state decides which of the pending view, button and done icon
 * is visible. Row views are reused through a TodayTaskViewHolder stored as the view tag.
 */
package com.elnera.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnera.R;
import com.elnera.model.DiaItem;

class TodayTaskAdapter extends BaseAdapter {

	final TodayTaskActivity activity;

	TodayTaskAdapter(TodayTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Reads the activity's list directly, so the count is whatever that list holds when the
		// list view asks.
		return activity.taskItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.taskItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiaItem item = activity.taskItems.get(position);
		TodayTaskViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new TodayTaskViewHolder(this);
			// Inflating with a null parent drops the parent's layout params, which is why the
			// InflateParams lint warning is suppressed above.
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_today_task, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
			viewHolder.rewardView = (TextView) convertView.findViewById(R.id.final_reward);
			viewHolder.statusView = (TextView) convertView.findViewById(R.id.reward_count);
			viewHolder.bonusView = (TextView) convertView.findViewById(R.id.bonus);
			viewHolder.pendingLayout = (LinearLayout) convertView.findViewById(R.id.task_not_ready_view);
			viewHolder.actionButton = (TextView) convertView.findViewById(R.id.action_button);
			viewHolder.doneIcon = (ImageView) convertView.findViewById(R.id.task_complete_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TodayTaskViewHolder) convertView.getTag();
		}

		viewHolder.titleView.setText(item.getTitle());
		viewHolder.rewardView.setAlpha(70);
		// The first-reward line is finish × diamond: finish 2 and diamond 5 shows 10, while finish
		// 0 hides the line.
		if (item.getFinish() > 0) {
			viewHolder.rewardView.setVisibility(View.VISIBLE);
			viewHolder.rewardView.setText(String.format(activity.getString(R.string.msg_today_first_reward), String.valueOf(item.getFinish() * item.getDiamond())));
		} else {
			viewHolder.rewardView.setVisibility(View.GONE);
		}

		// Item id 8 shows todayScratchScore instead of a times-based reward.
		if (item.getId() == 8) {
			viewHolder.statusView.setVisibility(View.VISIBLE);
			viewHolder.statusView.setText(String.format(activity.getString(R.string.msg_today_score), String.valueOf(activity.todayScratchScore)));
		} else {
			// Other items show times × diamond, so times 3 and diamond 10 gives 30. A single-time
			// task hides the line with INVISIBLE, which keeps its space, rather than GONE.
			if (item.getTimes() == 1) {
				viewHolder.statusView.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.statusView.setVisibility(View.VISIBLE);
				viewHolder.statusView.setText(String.format(activity.getString(R.string.msg_today_reward), String.valueOf(item.getTimes() * item.getDiamond())));
			}
		}
		viewHolder.bonusView.setText("+" + item.getDiamond());
		viewHolder.actionButton.setText(activity.getString(R.string.msg_string_to_finish) + item.getDiamond());
		// setTag boxes the id to an Integer, matching the cast in TodayTaskButtonListener.
		viewHolder.actionButton.setTag(item.getId());
		// A fresh listener is attached on every bind, and the task id it uses is read from the tag
		// at click time rather than captured here.
		viewHolder.actionButton.setOnClickListener(new TodayTaskButtonListener(this));
		// State 0 shows the pending layout, 1 the finish button and 2 the done icon. Any other
		// state leaves the visibility from the row's previous use.
		switch (item.getState()) {
		case 0: {
			viewHolder.pendingLayout.setVisibility(View.VISIBLE);
			viewHolder.actionButton.setVisibility(View.GONE);
			viewHolder.doneIcon.setVisibility(View.GONE);
			break;
		}
		case 1: {
			viewHolder.pendingLayout.setVisibility(View.GONE);
			viewHolder.actionButton.setVisibility(View.VISIBLE);
			viewHolder.doneIcon.setVisibility(View.GONE);
			break;
		}
		case 2: {
			viewHolder.pendingLayout.setVisibility(View.GONE);
			viewHolder.actionButton.setVisibility(View.GONE);
			viewHolder.doneIcon.setVisibility(View.VISIBLE);
			break;
		}
		}
		return convertView;
	}

}
