/*
 * Renders RedBagRewardInfoActivity's records list as ranked rows for a ListView. Count, items and
 * row contents all read the activity's list directly, so changes to that list show only after the
 * adapter is notified. Rows are recycled through a RedBagRewardViewHolder stored in each row's
 * tag. The first three positions get badge backgrounds, and certain fixed money amounts at those
 * positions get a remark.
 */
package com.elnera.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnera.R;
import com.elnera.model.RewardRecord;

class RedBagRewardAdapter extends BaseAdapter {

    final RedBagRewardInfoActivity activity;

    RedBagRewardAdapter(RedBagRewardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.records.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable when records are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedBagRewardViewHolder holder;
        // A new row is inflated and its five TextViews are looked up once and cached in a holder
        // tag; recycled rows reuse that holder instead of searching the views again.
        if (convertView == null) {
            holder = new RedBagRewardViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_redbag_record, null);
            holder.moneyView = (TextView) convertView.findViewById(R.id.textview_money);
            holder.uidView = (TextView) convertView.findViewById(R.id.textview_uid);
            holder.timeView = (TextView) convertView.findViewById(R.id.textview_time);
            holder.rankView = (TextView) convertView.findViewById(R.id.textview_rank);
            holder.remarkView = (TextView) convertView.findViewById(R.id.textview_remark);
            convertView.setTag(holder);
        } else {
            holder = (RedBagRewardViewHolder) convertView.getTag();
        }
        RewardRecord record = activity.records.get(position);
        // Rank is the 1-based position, e.g. position 0 shows 1.
        holder.rankView.setText("" + (position + 1));
        holder.uidView.setText(record.getUid());
        holder.timeView.setText(record.getTime());
        // Money text is the raw money string followed by the localized currency suffix.
        holder.moneyView.setText("" + record.getMoney() + activity.getString(R.string.txt_yuan));

        // Every branch sets both text color and background, because a recycled row may still carry
        // a badge from an earlier position.
        if (position == 0) {
            holder.rankView.setTextColor(Color.WHITE);
            holder.rankView.setBackgroundResource(R.drawable.ico_ranking_1st);
        } else if (position == 1) {
            holder.rankView.setTextColor(Color.WHITE);
            holder.rankView.setBackgroundResource(R.drawable.ico_ranking_2nd);
        } else if (position == 2) {
            holder.rankView.setTextColor(Color.WHITE);
            holder.rankView.setBackgroundResource(R.drawable.ico_ranking_3rd);
        } else {
            holder.rankView.setTextColor(Color.BLACK);
            holder.rankView.setBackgroundColor(Color.WHITE);
        }

        // parseLong throws NumberFormatException if the money string is not a plain integer, for
        // example if it contains a decimal point.
        long money = Long.parseLong(record.getMoney());
        // Remarks depend on both amount and rank, e.g. 500000 at position 1 gets the second remark
        // while 500000 at position 3 gets none. The last branch clears text left over from a
        // recycled row.
        if (money == 1000000l && position == 0)
            holder.remarkView.setText("一不小心就中了");
        else if (money == 500000l && position == 1)
            holder.remarkView.setText("楼上的少嘚瑟");
        else if (money == 500000l && position == 2)
            holder.remarkView.setText("表吵明天是我的");
        else
            holder.remarkView.setText("");

        return convertView;
    }

}
