package com.elnera.ui;

class RedBagRewardRefreshListener implements android.support.v4.widget.be {

    final RedBagRewardInfoActivity activity;

    RedBagRewardRefreshListener(RedBagRewardInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Only stops the spinner at once; no data is requested here.
     */
    @Override
    public void a() {
        activity.refreshLayout.setRefreshing(false);
    }
}
