/*
 * Renders PackageActivity's items list as task rows, and reads that list live for the count and
 * for each item. Each row shows the title as HTML and the reward as a fixed prefix plus the task
 * content. It then shows either a status icon or an action area, chosen by the task state.
 */
package com.elnera.ui;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnera.model.PackTask;

class PackageTaskAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final PackageActivity packageActivity;

    public PackageTaskAdapter(PackageActivity packageActivity) {
        this.packageActivity = packageActivity;
        inflater = LayoutInflater.from(packageActivity);
    }

    @Override
    public int getCount() {
        return packageActivity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return packageActivity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order rather than the tasks
        // themselves.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is made on every call. On reuse it is replaced by the holder stored in the
        // view's tag, so only newly inflated rows keep it.
        TaskItemViewHolder holder = new TaskItemViewHolder(this);
        PackTask task = packageActivity.items.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.package_task_item, null);
            holder.contentView = (TextView) convertView.findViewById(R.id.task_content);
            holder.rewardView = (TextView) convertView.findViewById(R.id.task_reward);
            holder.actionLayout = (LinearLayout) convertView
                    .findViewById(R.id.task_action_layout);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.task_status);
            convertView.setTag(holder);
        } else {
            holder = (TaskItemViewHolder) convertView.getTag();
        }
        holder.contentView.setText(Html.fromHtml(task.getTitle()));
        holder.rewardView.setText("\u8d5a" + task.getContent());
        // State "1" shows the status icon and hides the actions, and any other value does the
        // reverse. Both views are set each time because a reused row still carries the previous
        // task's visibility.
        if (task.getState().equals("1")) {
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.actionLayout.setVisibility(View.GONE);
        } else {
            holder.statusIcon.setVisibility(View.GONE);
            holder.actionLayout.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
