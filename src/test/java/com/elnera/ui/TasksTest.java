/*
 * Tests the task list screen (TaskActivity), the app download task screen (AppWebActivity), the
 * high-price screen and the proof upload screen. Backend state for user 10001 is set up with
 * direct HTTP calls through backend(), and the task list is loaded into the TaskManager singleton
 * through loadTasks. Screens then receive tasks looked up by id, so loadTasks must run before task
 * or proofOf. Results are read from started intents, files on disk, notifications, backend
 * records, AppTaskDao, RecordCache and preferences. Activities that must come back to the
 * foreground are driven through an ActivityController.
 */
package com.elnera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.elnera.AppTestCase;
import com.elnera.cache.AppTaskDao;
import com.elnera.model.AppTask;
import com.elnera.model.DataTask;
import com.elnera.util.RecordCache;
import com.elnera.util.TaskManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J13 task list, J14 app download task, J15 high-price task, J16 proof upload. */
public class TasksTest extends AppTestCase {

	// ---- J13 TaskActivity ----

	@Test
	public void taskListShowsPagesByStateAndARowOpensItsTaskScreen() throws Exception {
		signInSeededUser();
		// downsuccess followed by newplatself moves 101 off the first page, leaving 102 there
		// alone.
		backend("downsuccess", 101);
		backend("newplatself", 101); // first period of 101 done: its next one is open
		TaskActivity screen = launch(TaskActivity.class, new Intent());
		final View empty = screen.findViewById(R.id.empty_button);
		// The empty button shows until the reload reply fills the lists; its going to GONE marks
		// that moment.
		assertEquals(View.VISIBLE, empty.getVisibility());
		screen.findViewById(R.id.reload_text).performClick();
		idleUntil(() -> empty.getVisibility() == View.GONE);
		// The three pages split the tasks by state: 102 on page 0, 101 on page 1, none on page 2.
		assertEquals(Arrays.asList(102), ids(screen.listViews[0]));
		assertEquals(Arrays.asList(101), ids(screen.listViews[1]));
		assertEquals(0, screen.listViews[2].getCount());

		screen.viewPager.setCurrentItem(1); // a swipe: the tab follows, and rows are read from that page
		assertEquals(R.id.radioButtonDaily, screen.tabGroup.getCheckedRadioButtonId());
		// With a null view the listener must take the row from the adapter of the current page.
		screen.listViews[1].performItemClick(null, 0, 0);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(AppWebActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(101, ((DataTask) opened.getSerializableExtra("object")).getId());
		screen.findViewById(R.id.radioButtonHoly).performClick();
		// Tabs and pager stay in step both ways: the Holy tab moves the pager to page 2.
		assertEquals(2, screen.viewPager.getCurrentItem());

		View guide = screen.findViewById(R.id.guide_layout);
		assertEquals(View.VISIBLE, guide.getVisibility());
		guide.performClick();
		// Tapping the guide overlay hides it, and a fresh launch keeps it hidden, so the dismissal
		// is persisted.
		assertEquals(View.INVISIBLE, guide.getVisibility());
		assertEquals(View.INVISIBLE, launch(TaskActivity.class, new Intent()).findViewById(R.id.guide_layout).getVisibility());
	}

	@Test
	public void pullAndFreshTaskDoneRefreshTheLists() throws Exception {
		signInSeededUser();
		final TaskActivity screen = launch(TaskActivity.class, new Intent());
		// SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
		// reflection lets the test fire onRefresh as a pull would; renaming that field in the
		// support library breaks this test.
		Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
		pull.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) pull.get(screen.refreshLayout)).onRefresh();
		// With no period done yet, both 101 and 102 show on page 0 after the pull.
		idleUntil(() -> screen.listViews[0].getCount() == 2);
		assertEquals(app.getString(R.string.notice_refresh), ShadowToast.getTextOfLatestToast());

		backend("downsuccess", 102);
		backend("newplatself", 102); // 102's next period opens in two days
		loadTasks();
		// Changing the backend and reloading TaskManager leaves the screen unchanged until it is
		// told.
		assertEquals(2, screen.listViews[0].getCount());
		// The freshtaskdone broadcast makes the screen rebuild its lists from TaskManager, which
		// the idle lets it do.
		app.sendBroadcast(new Intent("freshtaskdone"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(101), ids(screen.listViews[0]));
		assertEquals(Arrays.asList(102), ids(screen.listViews[1]));
	}

	/** States as newtasklist replies set them: a period opens its day gap after the latest finish. */
	@Test
	public void aNextPeriodOpensAfterTheLatestFinishAndATaskWithoutPeriodsStopsNoOther() throws Exception {
		signInSeededUser();
		backend("downsuccess", 101);
		backend("newplatself", 101);
		backend("newplatself", 101); // 101's periods of days 0 and 1 are done; the one of day 3 is next
		// The raw reply is fetched so it can be edited and fed to loadFromJson without another
		// request.
		JSONObject reply = new JSONObject(fetch("newtasklist"));
		JSONObject first = reply.getJSONArray("finishs").getJSONObject(0).getJSONObject("finishTime");
		// Ten days is 10 × 24 × 3600 × 1000 = 864,000,000 ms.
		first.put("time", first.getLong("time") - 10 * 24 * 3600 * 1000L); // the first one was ten days ago
		TaskManager tasks = TaskManager.getInstance(app);
		tasks.loadFromJson(reply.toString());
		// The state follows the latest finish, not the first one, which now lies ten days back.
		assertEquals(3, tasks.getTaskById(101).getState()); // not yet: two days after today's finish

		// Emptying the finishes and 101's periods shows that one task's empty periods leave
		// another task's state alone: 101 becomes 4 and 102 stays 1.
		reply.put("finishs", new org.json.JSONArray());
		reply.getJSONArray("tasks").getJSONObject(0).put("periods", new org.json.JSONArray()); // 101, first in the list
		tasks.loadFromJson(reply.toString());
		assertEquals(4, tasks.getTaskById(101).getState());
		assertEquals(1, tasks.getTaskById(102).getState());
	}

	@Test
	public void aFakeDeviceIdIsWarnedOnTheTaskList() {
		// A short numeric device id gets the warning_connect_other toast on the task list.
		prefs().setDeviceId("123456");
		launch(TaskActivity.class, new Intent());
		assertEquals(app.getString(R.string.warning_connect_other), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void staleTasksAreCutOffAtMidnightOfTheFirstOfLastMonthEvenInTheAfternoon() {
		TimeZone zone = TimeZone.getDefault();
		try {
			int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
			// The offset puts the local hour at 14. For example, at 09 UTC the zone is GMT+5; at
			// 00 UTC it is GMT+14, and at 23 UTC it is GMT-9. %+d always writes the sign.
			TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 14 - utcHour))); // now 14:xx here
			Calendar firstMorning = Calendar.getInstance();
			firstMorning.add(Calendar.MONTH, -1);
			firstMorning.set(Calendar.DAY_OF_MONTH, 1);
			// At 06 local on the first of last month, the time is after midnight but before the
			// current 14 o'clock, so a cutoff that kept the current time of day would wrongly
			// exclude it.
			firstMorning.set(Calendar.HOUR_OF_DAY, 6);
			assertTrue(TaskManager.getInstance(app).isWithinLastMonth(firstMorning.getTimeInMillis()));
			// One day earlier is the last day of the month before, which falls outside.
			firstMorning.add(Calendar.DAY_OF_MONTH, -1);
			assertFalse(TaskManager.getInstance(app).isWithinLastMonth(firstMorning.getTimeInMillis()));
		} finally {
			// The default zone is restored in finally so later tests in the same JVM see the
			// original.
			TimeZone.setDefault(zone);
		}
	}

	// ---- J14 AppWebActivity ----

	@Test
	public void appTaskDownloadsWithProgressReportsItAndInstalls() throws Exception {
		signInSeededUser();
		loadTasks();
		AppWebActivity screen = launch(AppWebActivity.class, task(101));
		assertTrue(shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl().matches(".*taskDetail\\.action.*tid=101.*"));
		// The view with id progressBar acts as the download button; the tap downloads the file and
		// starts the installer.
		screen.findViewById(R.id.progressBar).performClick();
		Intent install = nextStarted(screen);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The installer intent is ACTION_VIEW on a file URI for the screen's filePath.
		assertEquals(Uri.fromFile(new File(screen.filePath)), install.getData());
		// The saved file holds exactly the body the backend served for the download.
		assertEquals("stand-in apk dl/game.apk", new String(Files.readAllBytes(new File(screen.filePath).toPath()), "UTF-8"));
		assertEquals(100, ((ProgressBar) screen.findViewById(R.id.progressBar)).getProgress());
		// downsuccess: the backend and the watch list now hold 101 as a requested task
		assertEquals(101, backend.records("10001", "requests").get(0).getInt("tid"));
		assertEquals(60, AppTaskDao.getInstance(app).getTask(101).getTotalSec());
		assertEquals("freshtaskdone", lastBroadcast());
	}

	@Test
	public void aDownloadedApkInstallsAndAnInstalledAppOpensThenTheNoticeShowsOnReturn() throws Exception {
		signInSeededUser();
		loadTasks();
		// Keeping the controller lets the test pause and resume the screen, as when returning from
		// the installer or the app.
		ActivityController<AppWebActivity> page = Robolectric.buildActivity(AppWebActivity.class, task(101)).setup();
		File apk = new File(page.get().filePath);
		apk.getParentFile().mkdirs();
		// A file already at filePath before resume makes the button install directly, so no
		// download record appears on the backend.
		Files.copy(new File("target/resources.ap_").toPath(), apk.toPath());
		page.pause().resume();
		page.get().findViewById(R.id.progressBar).performClick();
		assertEquals(Uri.fromFile(apk), shadowOf(page.get()).getNextStartedActivity().getData());
		assertTrue(backend.records("10001", "download").isEmpty());

		// Registering a MAIN/LAUNCHER activity for the package makes it look installed, so after
		// resume the button opens the app instead.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.game", "com.example.game.Main"));
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.game", "com.example.game.Main"),
				launcher());
		page.pause().resume();
		RecordCache.getInstance(app).put(new AppTask(101, "com.example.game", "1", 30, 60)); // counted by the watcher
		page.get().findViewById(R.id.progressBar).performClick();
		assertEquals("com.example.game", shadowOf(page.get()).getNextStartedActivity().getComponent().getPackageName());
		// Coming back from the app shows the notice dialog.
		page.pause().resume();
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		notice.findViewById(R.id.un_confirm_button).performClick();
		// The confirm button stores unget_noticce as false.
		assertFalse(prefs().getBoolean("unget_noticce", true));
		page.get().findViewById(R.id.progressBar).performClick();
		page.pause().resume();
		// After that choice, another open and return shows no new dialog; the latest one is still
		// the old notice.
		assertSame(notice, ShadowDialog.getLatestDialog());
	}

	@Test
	public void aFailedDownloadCanBeStartedAgain() throws Exception {
		signInSeededUser();
		loadTasks();
		AppWebActivity screen = launch(AppWebActivity.class, task(102));
		// Taking the network down before the tap makes the download fail. The failure shows as
		// notification 102 with the error text, polled because the download runs asynchronously.
		networkDown();
		screen.findViewById(R.id.progressBar).performClick();
		final NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		final String error = app.getString(R.string.error);
		idleUntil(() -> shadowOf(notices).getNotification(102) != null
				&& error.equals(String.valueOf(shadowOf(notices).getNotification(102).extras.get(android.app.Notification.EXTRA_TEXT))));
		networkUp();
		// Once the network is back, the same button starts the download again, which ends in the
		// installer and a requests record.
		screen.findViewById(R.id.progressBar).performClick();
		assertEquals(Intent.ACTION_VIEW, nextStarted(screen).getAction());
		assertEquals(102, backend.records("10001", "requests").get(0).getInt("tid"));
	}

	@Test
	public void menuOpensNoRewardAndHelpAndClearsTheCacheOnlyOnConfirm() throws Exception {
		signInSeededUser();
		loadTasks();
		AppWebActivity screen = launch(AppWebActivity.class, task(101));
		assertEquals(NoRewardActivity.class.getName(), menuItem(screen, R.id.menu_no_rewar_task));
		assertEquals(HelpActivity.class.getName(), menuItem(screen, R.id.menu_help));
		// An empty file in the LeZhuan folder on external storage shows whether the cache was
		// cleared.
		File cached = new File(Environment.getExternalStorageDirectory(), "LeZhuan/old.apk");
		cached.getParentFile().mkdirs();
		new FileOutputStream(cached).close();
		menuItem(screen, R.id.menu_clear_cache);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.confirm), confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The negative button cancels, and the file survives.
		tap(confirm, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(cached.exists());
		menuItem(screen, R.id.menu_clear_cache);
		// The positive button deletes the cache and confirms with a toast.
		tap(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertFalse(cached.exists());
		assertEquals(app.getString(R.string.message_cache_clear_success), ShadowToast.getTextOfLatestToast());
	}

	// ---- J15 HighPriceActivity ----

	@Test
	public void highPriceTaskFromTheSystemListDownloadsReportsAndOffersUpload() throws Exception {
		signInSeededUser();
		loadTasks();
		SystemActivity list = launch(SystemActivity.class, new Intent());
		((ListView) list.findViewById(R.id.item_list_view)).performItemClick(null, 0, 0);
		HighPriceActivity screen = launch(HighPriceActivity.class, shadowOf(list).getNextStartedActivity());
		// The high-price page loads the tastinfo action for task 301.
		assertTrue(shadowOf((WebView) screen.findViewById(R.id.pageFrame)).getLastLoadedUrl().matches(".*tastinfo\\.action.*tid=301.*"));
		screen.findViewById(R.id.pb_task_progress_setting).performClick();
		assertEquals(Intent.ACTION_VIEW, nextStarted(screen).getAction());
		// The request record is written asynchronously, so the test polls for it.
		idleUntil(() -> !backend.records("10001", "requests").isEmpty());
		assertEquals(301, backend.records("10001", "requests").get(0).getInt("tid"));
		// The upload entry opens UpLoadImgActivity with the task under the task extra.
		screen.findViewById(R.id.uploadLayout).performClick();
		Intent upload = shadowOf(screen).getNextStartedActivity();
		assertEquals(UpLoadImgActivity.class.getName(), upload.getComponent().getClassName());
		assertEquals(301, ((DataTask) upload.getSerializableExtra("task")).getId());
	}

	@Test
	public void taskScreensOpenedFromTheirNotificationFindTheirTaskOrClose() throws Exception {
		signInSeededUser();
		loadTasks();
		// Given only a tid extra, each screen looks its task up in the loaded TaskManager.
		HighPriceActivity high = launch(HighPriceActivity.class, new Intent().putExtra("tid", 301));
		assertTrue(shadowOf((WebView) high.findViewById(R.id.pageFrame)).getLastLoadedUrl().contains("tid=301"));
		AppWebActivity appWeb = launch(AppWebActivity.class, new Intent().putExtra("tid", 102));
		assertTrue(shadowOf((WebView) appWeb.findViewById(R.id.webView)).getLastLoadedUrl().contains("tid=102"));
		// An unknown tid such as 555, or no extra at all, makes the screen finish during onCreate,
		// so create() alone is enough to see it.
		assertTrue(Robolectric.buildActivity(HighPriceActivity.class, new Intent().putExtra("tid", 555)).create().get().isFinishing());
		assertTrue(Robolectric.buildActivity(AppWebActivity.class, new Intent().putExtra("tid", 555)).create().get().isFinishing());
		assertTrue(Robolectric.buildActivity(AppWebActivity.class, new Intent()).create().get().isFinishing());
	}

	// ---- J16 UpLoadImgActivity ----

	@Test
	public void proofImagesArePickedViewedDeletedAndSubmitted() throws Exception {
		signInSeededUser();
		loadTasks();
		// setup() runs create, start and resume; the controller is kept for pick's pause and
		// resume.
		ActivityController<UpLoadImgActivity> page = Robolectric.buildActivity(UpLoadImgActivity.class, proofOf(301)).setup();
		GridView grid = page.get().findViewById(R.id.image_grid);
		File shot = pick(page, "shot1.png");
		// The grid holds the picked image plus the add cell at the end, so one pick gives a count
		// of 2.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(shot.getPath(), grid.getItemAtPosition(0));
		// Tapping an image opens the viewer with its path; launched with that intent, the viewer
		// stays open.
		grid.performItemClick(null, 0, 0);
		Intent view = shadowOf(page.get()).getNextStartedActivity();
		assertEquals(shot.getPath(), view.getStringExtra("path"));
		assertFalse(launch(ViewImgActivity.class, view).isFinishing());
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		tap(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE); // "confirm"
		// After the delete only the add cell remains.
		assertEquals(1, grid.getAdapter().getCount());

		pick(page, "shot2.png");
		page.get().findViewById(R.id.submit_layout).performClick();
		tap(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE); // "confirm"
		idleUntil(() -> !backend.records("10001", "proofs").isEmpty());
		JSONObject proof = backend.records("10001", "proofs").get(0);
		assertEquals(301, proof.getInt("tid"));
		// The proof record carries the task id and one file entry for the single image submitted.
		assertEquals("[\"file1\"]", proof.getJSONArray("files").toString());
		idleUntil(() -> "截图已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void uploadRefusesNoImageNoDescriptionAndASixthImage() throws Exception {
		signInSeededUser();
		loadTasks();
		ActivityController<UpLoadImgActivity> page = Robolectric.buildActivity(UpLoadImgActivity.class, proofOf(301)).setup();
		page.get().findViewById(R.id.submit_layout).performClick();
		// Submitting with no image is refused locally with a toast.
		assertEquals(app.getString(R.string.warning_empty_image), ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 5; i++) {
			pick(page, "shot" + i + ".png");
		}
		GridView grid = page.get().findViewById(R.id.image_grid);
		// Five images fill the grid and push the add cell to index 5. Tapping it opens no gallery
		// and shows the over-size toast instead.
		grid.performItemClick(null, 5, 0);
		assertNull(shadowOf(page.get()).getNextStartedActivityForResult());
		assertEquals(app.getString(R.string.msg_upload_over_size), ShadowToast.getTextOfLatestToast());

		// 101 asks for a description (its tip is the hint); the server wants a picture too
		UpLoadImgActivity described = launch(UpLoadImgActivity.class, proofOf(101));
		android.widget.EditText desc = described.findViewById(R.id.desc_input);
		assertEquals("打开应用试玩1分钟", desc.getHint().toString());
		described.findViewById(R.id.submit_layout).performClick();
		// An empty description is refused before any confirmation dialog.
		assertEquals(app.getString(R.string.warning_empty_desc), ShadowToast.getTextOfLatestToast());
		desc.setText("played it");
		described.findViewById(R.id.submit_layout).performClick();
		tap(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		// With the description filled in, the request reaches the server, whose refusal comes back
		// as a toast.
		idleUntil(() -> "请上传截图".equals(ShadowToast.getTextOfLatestToast()));
	}

	// ---- helpers ----

	/** Calls a backend action for the seeded user directly, as another device of the user would. */
	private static void backend(String action, int tid) throws Exception {
		// Opening and closing the stream sends the GET and discards the reply; it runs on the test
		// thread, not through the app.
		new URL("http://api.service.example/" + action + ".action?uid=10001&tid=" + tid).openStream().close();
	}

	/** The backend's reply to an action for the seeded user. */
	private static String fetch(String action) throws Exception {
		try (java.util.Scanner in = new java.util.Scanner(new URL("http://api.service.example/" + action
				+ ".action?uid=10001").openStream(), "UTF-8")) {
			// The \A delimiter makes next() return the whole body as one token; an empty body
			// throws NoSuchElementException.
			return in.useDelimiter("\\A").next();
		}
	}

	/** newtasklist, as MainActivity requests it on start. */
	private void loadTasks() throws Exception {
		TaskManager.getInstance(app).requestTasks(null);
		idleUntil(() -> !TaskManager.getInstance(app).isRequesting());
	}

	private Intent task(int tid) {
		// AppWebActivity reads the task from the object extra.
		return new Intent().putExtra("object", TaskManager.getInstance(app).getTaskById(tid));
	}

	private Intent proofOf(int tid) {
		// The upload screen reads the task from the task extra.
		return new Intent().putExtra("task", TaskManager.getInstance(app).getTaskById(tid));
	}

	private static List<Integer> ids(ListView list) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// This works only for lists whose adapters hold DataTask items.
			ids.add(((DataTask) list.getAdapter().getItem(i)).getId());
		}
		return ids;
	}

	/** Taps a dialog button; its listener runs through the dialog's handler. */
	private static void tap(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// The idle lets the button's listener run before the caller checks its effect.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static android.content.IntentFilter launcher() {
		// A MAIN activity with the LAUNCHER category lets a launch-intent lookup for the package
		// find it.
		android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		return filter;
	}

	private String lastBroadcast() {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Returns the action of the most recent broadcast; throws if none was sent.
		return sent.get(sent.size() - 1).getAction();
	}

	/** Opens AppWebActivity's menu and taps an item; returns the class of the screen it starts, if any. */
	private static String menuItem(AppWebActivity screen, int item) {
		screen.findViewById(R.id.menuLayout).performClick();
		// The menu opens as a popup window, and the item is looked up in the latest popup's
		// content view.
		shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** Taps the add cell and answers the gallery with a new image file, as the system does. */
	private File pick(ActivityController<UpLoadImgActivity> page, String name) throws Exception {
		GridView grid = page.get().findViewById(R.id.image_grid);
		// The add cell is always last, and tapping it starts an ACTION_PICK for a result.
		grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
		Intent gallery = shadowOf(page.get()).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		File image = new File(app.getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(image);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		out.close();
		// Pausing before the result and resuming after it follows the lifecycle of returning from
		// the gallery; the screen handles the result in between.
		page.pause();
		shadowOf(page.get()).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		page.resume();
		return image;
	}
}
