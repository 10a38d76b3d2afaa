/*
 * Score listener that shows the loading dialog for every reported value but submits the value to
 * rewardUrl only when it is positive.
 */
package com.elnera.ui;

import com.elnera.widget.ScoreListener;

class TodayScoreListener implements ScoreListener {

	final TodayTaskActivity activity;

	TodayScoreListener(TodayTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetValue(long score) {
		activity.showLoadingDialog();
		if (score > 0) {
			activity.submitScore(activity.rewardUrl, String.valueOf(score));
		}
	}

}
