/*
 * Holds the four views of one task row, so PackageTaskAdapter can refill a reused row without
 * looking them up again.
 */
package com.elnera.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class TaskItemViewHolder {
    ImageView statusIcon;
    LinearLayout actionLayout;
    TextView contentView;
    TextView rewardView;
    final PackageTaskAdapter adapter;

    TaskItemViewHolder(PackageTaskAdapter adapter) {
        this.adapter = adapter;
    }
}
