/*
 * Click handler that leaves the guide: it opens UserModeActivity and then finishes GuideActivity,
 * so Back does not return to the guide.
 */
package com.elnera.ui;

import android.content.Intent;
import android.view.View;

class GuideStartClickListener implements View.OnClickListener {

	final GuideActivity activity;

	GuideStartClickListener(GuideActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, UserModeActivity.class));
		activity.finish();
	}
}
