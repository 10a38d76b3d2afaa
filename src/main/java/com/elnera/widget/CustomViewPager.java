/*
 * A ViewPager whose swiping stays off until setCanScroll(true). While it is off, the pager neither
 * intercepts nor handles touches, so they go to its children and parents, yet setCurrentItem still
 * changes pages from code.
 */
package com.elnera.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

	private boolean canScroll = false;
	
	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}
	
	@Override
	public void setCurrentItem(final int item) {
		super.setCurrentItem(item);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (canScroll) {
			return super.onTouchEvent(event);
		} else {
			// Declining the gesture means the pager never starts a drag.
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (canScroll) {
			return super.onInterceptTouchEvent(event);
		} else {
			return false;
		}
	}
}
