/*
 * Keeps TaskActivity's three tabs in step with a radio group. Each checked button slides the
 * indicator from the current tab's offset to its own, switches the ViewPager page and records the
 * new tab in currentTab. Offsets are multiples of tabWidth, so tab n sits at n times tabWidth.
 */
package com.elnera.ui;

import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;

import com.elnera.R;

class TaskTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final TaskActivity activity;

    TaskTabCheckListener(TaskActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // animation stays null when the checked tab is already current, which skips both the slide
        // and the page switch.
        TranslateAnimation animation = null;

        switch (checkedId) {
            case R.id.radioButtonMain: {
                // From tab 2 the slide starts at twice tabWidth, e.g. with tabWidth 240 the
                // indicator moves from x 480 to 0.
                if (activity.currentTab == 1)
                    animation = new TranslateAnimation(activity.tabWidth, 0, 0, 0);
                else if (activity.currentTab == 2)
                    animation = new TranslateAnimation(2 * activity.tabWidth, 0, 0, 0);
                if (animation != null) {
                    animation.setDuration(500);
                    // setFillAfter keeps the indicator at its end offset after the 500 ms
                    // animation, since the animation alone does not move the view.
                    animation.setFillAfter(true);
                    activity.indicator.startAnimation(animation);
                    activity.viewPager.setCurrentItem(0);
                }
                // currentTab is updated even when no animation ran, so it always matches the
                // checked button.
                activity.currentTab = 0;
                break;
            }
            case R.id.radioButtonDaily: {
                // From tab 0 the indicator moves right by one tabWidth, and from tab 2 it moves
                // left by one.
                if (activity.currentTab == 0)
                    animation = new TranslateAnimation(0, activity.tabWidth, 0, 0);
                else if (activity.currentTab == 2)
                    animation = new TranslateAnimation(2 * activity.tabWidth, activity.tabWidth, 0, 0);
                if (animation != null) {
                    animation.setDuration(500);
                    animation.setFillAfter(true);
                    activity.indicator.startAnimation(animation);
                    activity.viewPager.setCurrentItem(1);
                }
                activity.currentTab = 1;
                break;
            }
            case R.id.radioButtonHoly: {
                // From tab 0 the indicator moves right by two tabWidths, and from tab 1 by one.
                if (activity.currentTab == 0)
                    animation = new TranslateAnimation(0, 2 * activity.tabWidth, 0, 0);
                else if (activity.currentTab == 1)
                    animation = new TranslateAnimation(activity.tabWidth, 2 * activity.tabWidth, 0, 0);
                if (animation != null) {
                    animation.setDuration(500);
                    animation.setFillAfter(true);
                    activity.indicator.startAnimation(animation);
                    activity.viewPager.setCurrentItem(2);
                }
                activity.currentTab = 2;
                break;
            }
        }
    }
}
