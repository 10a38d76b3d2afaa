/*
 * Covers the main screen's start-up, its broadcast receiver, the back-key flow and MyApplication's
 * day-change check. openMain signs in the seeded user, hosts the task watch service and waits
 * until both the profile total is stored and freshtaskdone has been broadcast, so each test starts
 * after that asynchronous work. Broadcasts are observed through the application's shadow, and
 * alert dialogs are looked up by message because a permission dialog may show at the same time.
 * The day-change test rewinds MyApplication's private lastCheckDate by reflection to make
 * checkNewDay fire.
 */
package com.elnera.ui;

import static com.elnera.ui.StartAndAccountTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.elnera.AppTestCase;
import com.elnera.R;
import com.elnera.app.MyApplication;
import com.elnera.util.SystemUtils;
import com.elnera.util.TaskManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** J6-J8: the main screen, its receiver, back and exit, and the day change. */
public class MainScreenTest extends AppTestCase {

	/** The seeded user opens the main screen; returns once openapp and the task list are handled. */
	private MainActivity openMain() throws Exception {
		signInSeededUser();
		hostTaskWatchService();
		MainActivity main = launch(MainActivity.class, new Intent());
		// Both conditions are needed: the total comes from the profile reply and freshtaskdone
		// from the task list, which are separate asynchronous results.
		idleUntil(() -> prefs().getTotal().equals("6000000") && sent("freshtaskdone"));
		return main;
	}

	private boolean sent(String action) {
		// Scans every broadcast sent since the last clear, so tests clear the list before waiting
		// for a repeat.
		for (Intent i : shadowOf(app).getBroadcastIntents()) if (action.equals(i.getAction())) return true;
		return false;
	}

	/** The showing alert dialog with that message (the task watch may have asked for its permission too). */
	private static AlertDialog dialogSaying(String message) {
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			// String.valueOf turns the CharSequence message into a String so equals compares text;
			// a dialog with no message gives the text null and does not match.
			if (d instanceof AlertDialog && d.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	private void pressBack(MainActivity main) {
		// Down then up makes a full key press, and idling runs whatever the key handling posts.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void j6MainScreenLoadsProfileTasksAndOffersTheUpgrade() throws Exception {
		// Setting latest version 2.7 makes the app offer an upgrade; the mobile is cleared so the
		// test shows the profile reply restores it.
		backend.setLatestVersion("2.7");
		prefs().setMobile("");
		MainActivity main = openMain();

		assertEquals("13800000001", prefs().getMobile());
		assertEquals("tester01_wx", prefs().getWechat());
		assertEquals("5000000", prefs().getExchange());
		assertFalse(TaskManager.getInstance(app).getTasks().isEmpty());
		assertTrue(main.taskWatchService != null);
		// A log file named by uid and today's date must appear on external storage.
		File log = new File(Environment.getExternalStorageDirectory(), "LeZhuan/logs/10001_" + SystemUtils.formatDate(new Date()) + ".txt");
		idleUntil(log::exists);
		String notice = "新版本已发布：修复若干问题，提升稳定性。";
		idleUntil(() -> dialogSaying(notice) != null);
		AlertDialog upgrade = dialogSaying(notice);
		assertEquals("下载", upgrade.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void j6RefusedOpenappLogsOut() throws Exception {
		// Uid 99999 is unknown, so openapp is refused: the uid is cleared, a toast shows and the
		// screen finishes.
		prefs().setUid("99999");
		hostTaskWatchService();
		MainActivity main = launch(MainActivity.class, new Intent());
		idleUntil(main::isFinishing);
		assertEquals("", prefs().getUid());
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void j6ReceiverHandlesToastScoreTaskListAndPermissionBroadcasts() throws Exception {
		MainActivity main = openMain();
		main.sendBroadcast(new Intent("com.elnera.toast").putExtra("msg", "你好"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("你好", ShadowToast.getTextOfLatestToast());

		// Clearing total before the score broadcast shows that the receiver reloads it.
		prefs().setTotal("");
		main.sendBroadcast(new Intent("com.elnera.score"));
		idleUntil(() -> prefs().getTotal().equals("6000000"));

		// Clearing first means only a freshtaskdone sent after this broadcast counts.
		shadowOf(app).clearBroadcastIntents();
		main.sendBroadcast(new Intent("com.elnera.applist"));
		idleUntil(() -> sent("freshtaskdone"));

		main.sendBroadcast(new Intent("showallow"));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("需要开启权限", shadowOf(ask).getTitle().toString());
		tap(ask, AlertDialog.BUTTON_POSITIVE);
		assertEquals(TaskLimitActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void j6MissingUsagePermissionAsksOnceOnResume() throws Exception {
		AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
		// Setting the usage-stats op to ignored leaves the app without that permission, so it asks
		// on resume.
		shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(),
				AppOpsManager.MODE_IGNORED);
		MainActivity main = openMain();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("去开启", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

		main.sendBroadcast(new Intent("showallow"));
		shadowOf(Looper.getMainLooper()).idle();
		// assertSame shows the showallow broadcast opens no second dialog while the first is
		// showing.
		assertSame(ask, ShadowAlertDialog.getLatestAlertDialog());
		tap(ask, AlertDialog.BUTTON_POSITIVE);
		assertEquals(TaskLimitActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void j7BackGoesToProfileTabThenOffersMinimizeOrExit() throws Exception {
		MainActivity main = openMain();
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.tabgroup);
		assertEquals(R.id.tab_home, tabs.getCheckedRadioButtonId());

		// The first back leaves the home tab for the profile tab, page 2, without an exit dialog.
		pressBack(main);
		assertEquals(R.id.tab_package, tabs.getCheckedRadioButtonId());
		assertEquals(2, main.viewPager.getCurrentItem());
		// The stored total of 6000000 is shown as 60.00, i.e. divided by 100000.
		String total = "您已累计赚取60.00元，确定要退出吗？";
		assertNull(dialogSaying(total));

		pressBack(main);
		AlertDialog exit = dialogSaying(total);
		assertEquals("最小化", exit.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// The negative button minimizes: the task moves to the back and the activity is not
		// finishing.
		tap(exit, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(shadowOf(main).isTaskMovedToBack());
		assertFalse(main.isFinishing());

		pressBack(main);
		// The positive button exits, finishing the activity and killing the process.
		tap(dialogSaying(total), AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void j8ADayChangeRefreshesScoreAndTaskList() throws Exception {
		openMain();
		MyApplication application = MyApplication.getInstance();
		shadowOf(app).clearBroadcastIntents();
		// On the same day checkNewDay returns false and sends nothing.
		assertFalse(application.checkNewDay());
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

		// lastCheckDate is private, so reflection sets it to yesterday; the check must then
		// broadcast score and applist refreshes.
		Field last = MyApplication.class.getDeclaredField("lastCheckDate");
		last.setAccessible(true);
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		last.set(application, yesterday.getTime());
		prefs().setTotal("");
		assertTrue(application.checkNewDay());
		assertTrue(sent("com.elnera.score") && sent("com.elnera.applist"));
		idleUntil(() -> prefs().getTotal().equals("6000000") && sent("freshtaskdone"));

		// left open over New Year's Eve
		Calendar newYearsEve = Calendar.getInstance();
		// The last day of the previous year must count as a new day even when today has the same
		// month and day.
		newYearsEve.set(newYearsEve.get(Calendar.YEAR) - 1, Calendar.DECEMBER, 31);
		last.set(application, newYearsEve.getTime());
		assertTrue(application.checkNewDay());
	}
}
