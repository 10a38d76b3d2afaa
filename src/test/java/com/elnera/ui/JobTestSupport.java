package com.elnera.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.elnera.AppTestCase;

import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the daily, question, red-bag and page job tests: what the user sees and taps. */
abstract class JobTestSupport extends AppTestCase {

	static String dialogText() {
		return shadowOf(dialog()).getTitle() + "|" + shadowOf(dialog()).getMessage();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A finger down and up at (x, y) of the view, as a real tap arrives. */
	static void tap(View v, float x, float y) {
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		touch(v, MotionEvent.ACTION_UP, x, y);
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
	}

	/** The user scrolls the list until that row shows. */
	static void scroll(ListView list, int row) {
		list.setSelection(row);
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
	}

	static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** True once the share service has reported a finished share to the app's ShareManager. */
	static boolean shared() {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LeZhuan")) {
			if (item.msg.startsWith("share to ") && item.msg.endsWith(": 200")) {
				return true;
			}
		}
		return false;
	}
}
