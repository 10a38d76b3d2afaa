/*
 * Keeps the guide's dot indicators in step with the pager. When a page is selected, the dot at
 * that index gets the selected drawable and every other dot gets the unselected one.
 */
package com.elnera.util;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.elnera.R;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	/**
	 * Indexed by page position, so dot order must match page order; a position with no dot leaves
	 * all dots unselected.
	 */
	private final ImageView[] imageViews;

	GuidePageChangeListener(ImageView[] imageViews) {
		this.imageViews = imageViews;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int position) {
		// 当前页的指示图设为选中，其余设为未选中
		for (int i = 0; i < imageViews.length; i++) {
			if (i == position) {
				imageViews[i].setImageResource(R.drawable.banner_selected);
			} else {
				imageViews[i].setImageResource(R.drawable.banner_unselected);
			}
		}
	}
}
