/*
 * Applies choices from a SelectionListener source to FeedbackActivity. A selected value is stored
 * as categoryCode, and a selected index is stored as submitStage, which also shows or hides the
 * form and sets the title hint.
 */
package com.elnera.ui;

import android.view.View;

import com.elnera.R;
import com.elnera.adapter.SelectionListener;

class FeedbackListener implements SelectionListener {

	final FeedbackActivity activity;

	FeedbackListener(FeedbackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onValueSelected(String value) {
		activity.categoryCode = value;
	}

	@Override
	public void onIndexSelected(int value) {
		activity.submitStage = value;
		// Index 0 is the only one that shows formLayout; every other index hides it.
		if (value == 0) {
			activity.formLayout.setVisibility(View.VISIBLE);
		} else {
			activity.formLayout.setVisibility(View.GONE);
		}
		// Indexes 1, 2 and 3 each pick their own hint string, and 0 or any other value falls back
		// to the default hint.
		if (value == 1) {
			activity.titleEdit.setHint(activity.getString(R.string.inviewfrect2));
		} else if (value == 2) {
			activity.titleEdit.setHint(activity.getString(R.string.inviewfrect3));
		} else if (value == 3) {
			activity.titleEdit.setHint(activity.getString(R.string.inviewfrect1));
		} else {
			activity.titleEdit.setHint(activity.getString(R.string.inviewfrect0));
		}
		// The selected index is reused as a typeList group position, so the matching group closes
		// after a choice.
		activity.typeList.collapseGroup(value);
	}
}
