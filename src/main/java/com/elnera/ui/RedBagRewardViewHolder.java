/*
 * Caches the five TextViews of one reward row so RedBagRewardAdapter can refill a recycled row
 * without looking them up again.
 */
package com.elnera.ui;

import android.widget.TextView;

class RedBagRewardViewHolder {
    final RedBagRewardAdapter adapter;
    TextView rankView;
    TextView uidView;
    TextView timeView;
    TextView moneyView;
    TextView remarkView;

    RedBagRewardViewHolder(RedBagRewardAdapter adapter){
        this.adapter = adapter;
    }


}
