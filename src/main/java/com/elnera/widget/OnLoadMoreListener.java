package com.elnera.widget;

/**
 * Told by RefreshLayout when its list is scrolled to the bottom.
 */
public interface OnLoadMoreListener {
	void onLoadMore();
}
