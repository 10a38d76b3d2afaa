/*
 * Places HomeFragment's notice tip near its package button by adding it to the popup container
 * with margins.
 */
package com.elnera.home;

import android.widget.LinearLayout;

class ShowAtOffsetTask implements Runnable {
    final HomeFragment fragment;

    ShowAtOffsetTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        int[] location = new int[2];
        this.fragment.packageButton.getLocationOnScreen(location);
        // Screen position minus 30 and 10 becomes the margins, so a button at (200, 400) yields
        // left 170 and top 390; the button must already be laid out.
        int x = location[0] - 30;
        int y = location[1] - 10;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        // addView throws if noticeTip already has a parent, so it must be removed before this runs
        // again.
        this.fragment.popupContainer.addView(this.fragment.noticeTip, lp);
    }
}
