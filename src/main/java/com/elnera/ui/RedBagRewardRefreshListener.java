/*
 * Answers a pull-to-refresh by immediately stopping the spinner; no request is started, so the
 * list keeps its current records.
 */
package com.elnera.ui;

class RedBagRewardRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {

    final RedBagRewardInfoActivity activity;

    RedBagRewardRefreshListener(RedBagRewardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshLayout.setRefreshing(false);
    }
}
