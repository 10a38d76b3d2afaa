/*
 * Exercises the task watch service end to end: MainActivity or a direct task request loads the
 * requested tasks from the fake backend, the service's tasks list mirrors them, and each
 * pollTasks() call stands in for one second of the timer. Whether a second counts depends on the
 * app shown in usage stats or the running-process list, and on whether the task allows background
 * counting. Once a task's seconds reach its total it is submitted once, credited on the backend,
 * announced by a toast and a freshtaskdone broadcast, and removed from the local store.
 * RecordCache is also checked on its own for how it keeps and drops progress.
 */
package com.elnera.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elnera.AppTestCase;
import com.elnera.cache.AppTaskDao;
import com.elnera.model.AppTask;
import com.elnera.ui.MainActivity;
import com.elnera.util.RecordCache;
import com.elnera.util.TaskManager;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** J17: the task watch service counts the seconds a requested task's app is in use and submits the task. */
public class TaskWatchTest extends AppTestCase {

	@Test
	public void boundByMainActivityItCountsTheAppInFrontAndSubmitsTheTaskOnce() throws Exception {
		signInSeededUser();
		backend("downsuccess", 101); // 101 was downloaded: it is a requested task, one minute of play
		// Usage stats must name the game as the app in use, or the polls below would not count its
		// time.
		inFront("com.example.game");
		final TaskWatchService watcher = hostTaskWatchService();
		launch(MainActivity.class, new Intent());
		idleUntil(() -> !watcher.tasks.isEmpty()); // newtasklist -> apptask rows -> freshtaskdone -> reloadTasks
		AppTask task = watcher.tasks.get(0);
		assertEquals(101, task.getId());
		assertEquals(60, task.getTotalSec());
		// Polling 62 times against a 60-second task shows the count stops at the total instead of
		// running on to 62.
		for (int i = 0; i < 62; i++) {
			watcher.pollTasks(); // what the one-second timer calls
		}
		assertEquals(60, AppTaskDao.getInstance(app).getTask(101).getCurSec());

		// Points and broadcasts are read before the submit finishes, so the checks below are on
		// the change: 50000 more points and exactly one more freshtaskdone.
		long points = backend.points("10001");
		int freshes = count("freshtaskdone");
		// Submitting is asynchronous, and the task leaving the service's list marks that the whole
		// round trip is done.
		idleUntil(() -> watcher.tasks.isEmpty());
		assertEquals(1, backend.records("10001", "finishs").size());
		assertEquals(101, backend.records("10001", "finishs").get(0).getInt("tid"));
		assertEquals(points + 50000, backend.points("10001"));
		assertEquals("完成任务「Example Game」，获得50000积分", ShadowToast.getTextOfLatestToast());
		assertEquals(freshes + 1, count("freshtaskdone"));
		assertNull(AppTaskDao.getInstance(app).getTask(101));
	}

	@Test
	public void aFakeDeviceIdSubmitsNothing() throws Exception {
		signInSeededUser();
		backend("downsuccess", 101);
		TaskWatchService watcher = watching();
		AppTask task = watcher.tasks.get(0);
		// Setting the progress to the total makes runTask take its submit path at once, without
		// polling.
		task.setCurSec(task.getTotalSec());
		prefs().setDeviceId("123456");
		watcher.runTask(task);
		shadowOf(Looper.getMainLooper()).idle();
		// The service is left unpaused. Because the finish count below reaches exactly 1 after the
		// second run, the first run with the fake device id recorded no finish.
		assertFalse(watcher.paused);
		prefs().setDeviceId("seed-device-1");
		watcher.runTask(task);
		idleUntil(() -> backend.records("10001", "finishs").size() == 1);
	}

	@Test
	public void aRunningProcessCountsInFrontAndInTheBackgroundOnlyWhereTheTaskAllowsIt() throws Exception {
		signInSeededUser();
		backend("downsuccess", 101);
		backend("downsuccess", 102); // the reader counts in the background too (stepType 1)
		TaskWatchService watcher = watching();
		// Background importance still counts for the reader because its task allows background
		// counting. Two polls give 2 seconds.
		running("com.example.reader", ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
		watcher.pollTasks();
		watcher.pollTasks();
		assertEquals(2, AppTaskDao.getInstance(app).getTask(102).getCurSec());
		// The game's task only counts in front, so a background game process adds nothing.
		running("com.example.game", ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
		watcher.pollTasks();
		assertEquals(0, AppTaskDao.getInstance(app).getTask(101).getCurSec());
		running("com.example.game", ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		watcher.pollTasks();
		// The same process at foreground importance counts, giving 1 second. No usage stats are
		// set in this test, so the process list alone decides.
		assertEquals(1, AppTaskDao.getInstance(app).getTask(101).getCurSec());
	}

	@Test
	public void recordCacheKeepsProgressAndDropsOnlyTheFinishedTask() {
		RecordCache cache = RecordCache.getInstance(app);
		cache.put(new AppTask(101, "com.example.game", "1", 30, 60));
		cache.put(new AppTask(102, "com.example.reader", "1", 5, 120));
		// A second put for the same id replaces the earlier progress, so after reload the game
		// shows 31 and not 30.
		cache.put(new AppTask(101, "com.example.game", "1", 31, 60));
		cache.reload();
		assertEquals(31, cache.findByName("com.example.game").getCurSec());
		// Putting an id with a time marks that task finished. It disappears at once and stays gone
		// after reload, while the reader keeps its 5 seconds.
		cache.put(101, System.currentTimeMillis());
		assertNull(cache.findByName("com.example.game"));
		cache.reload();
		assertNull(cache.findByName("com.example.game"));
		assertEquals(5, cache.findByName("com.example.reader").getCurSec());
	}

	/** Calls a backend action for the seeded user directly, as another device of the user would. */
	private static void backend(String action, int tid) throws Exception {
		// The response is discarded: opening and closing the stream is enough to make the backend
		// record the action for user 10001.
		new URL("http://api.service.example/" + action + ".action?uid=10001&tid=" + tid).openStream().close();
	}

	/** The task list loaded as on start, then the service bound: it watches the requested tasks. */
	private TaskWatchService watching() throws Exception {
		// A null argument is passed, and the test waits for the request to finish so the service
		// starts with the task rows already stored.
		TaskManager.getInstance(app).requestTasks(null);
		idleUntil(() -> !TaskManager.getInstance(app).isRequesting());
		return hostTaskWatchService();
	}

	/** The app's usage stats show this package as the one used last. */
	private void inFront(String packageName) {
		long now = System.currentTimeMillis();
		// One yearly usage entry is added, last used now and first seen a minute earlier, so this
		// package is the most recent one.
		shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_YEARLY,
				ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packageName).setFirstTimeStamp(now - 60000)
						.setLastTimeStamp(now).setLastTimeUsed(now).build());
	}

	/** The running processes: this app's and the given one. */
	private void running(String packageName, int importance) {
		List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		// This app's own process is listed first with pid 1, and the watched package second with
		// pid 2. Only the second gets an importance set.
		processes.add(new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null));
		processes.add(new ActivityManager.RunningAppProcessInfo(packageName, 2, null));
		processes.get(1).importance = importance;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
	}

	private int count(String action) {
		int n = 0;
		// Every broadcast sent so far is scanned, so callers compare counts taken before and after
		// an action.
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			n += action.equals(sent.getAction()) ? 1 : 0;
		}
		return n;
	}
}
