/*
 * Fetches the next page of rewards when the list asks for more, using the page number stored by
 * the last response.
 */
package com.elnera.ui;

import com.elnera.widget.OnLoadMoreListener;

class RedBagRewardLoadMoreListener implements OnLoadMoreListener {

    final RedBagRewardInfoActivity activity;

    RedBagRewardLoadMoreListener(RedBagRewardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // page -1 means no further pages, so only the loading indicator is cleared.
        if (activity.page == -1)
            activity.refreshLayout.setLoading(false);
        else
            activity.loadPage(activity.page);
    }
}
