package com.elnera.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returning false leaves each event to the touched view, so the list still scrolls; CANCEL
 * re-enables refresh like UP.
 */
class TaskTouchListener implements View.OnTouchListener {

	final TaskActivity activity;

	TaskTouchListener(TaskActivity activity) {
		this.activity = activity;
	}

	// Pull-to-refresh is blocked while the finger moves and allowed again when it is lifted.
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE: {
			activity.refreshLayout.setEnabled(false);
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			activity.refreshLayout.setEnabled(true);
			break;
		}
		}
		return false;
	}

}
