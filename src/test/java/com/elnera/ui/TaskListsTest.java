/*
 * Tests the task-list screens (system, research, share tasks) and the screens they lead to:
 * sharing, activation, usage help, the newbie package and its guide slides. Most tests sign in the
 * seeded user and load the task list through the TaskManager singleton, as MainActivity does on
 * start. A DataTask found there by id is then handed to the screen under test. Assertions read the
 * screens' package-visible fields, shadow state and the backend's records and point totals.
 * TaskManager is shared state, so looking up a task by id works only after loadTaskList has run in
 * the same test.
 */
package com.elnera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnera.AppTestCase;
import com.elnera.model.DataTask;
import com.elnera.ssh.wxapi.WXEntryActivity;
import com.elnera.util.TaskManager;
import com.umeng.socialize.weixin.media.CircleShareContent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J18-J25: the system, research and share-task lists, sharing, activation, usage help, newbie package, guide slides. */
public class TaskListsTest extends AppTestCase {

	/** The newtasklist request MainActivity makes on start, run to its end. */
	private TaskManager loadTaskList() throws Exception {
		// TaskManager is a per-application singleton, so every screen in the test reads the task
		// list this call loads.
		final TaskManager tasks = TaskManager.getInstance(app);
		tasks.requestTasks(null);
		// isRequesting turns false once the reply has been handled, after which getTaskById can
		// find the loaded tasks.
		idleUntil(() -> !tasks.isRequesting());
		return tasks;
	}

	private static Intent withTask(DataTask task) {
		// The share, activation and app-task screens read the task from the object extra; the
		// high-price screen reads it from task instead.
		return new Intent().putExtra("object", task);
	}

	private static String startedClass(Intent intent) {
		return intent.getComponent().getClassName();
	}

	private static String loadedUrl(View webView) {
		return shadowOf((WebView) webView).getLastLoadedUrl();
	}

	private static void clickRow(ListView list, int position) {
		// Builds the row's view through the adapter, then clicks it with the position used as both
		// position and id, so the item listener sees what a user tap would give.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void systemListRefreshesAndOpensHighPrice() throws Exception {
		signInSeededUser();
		final SystemActivity a = launch(SystemActivity.class, new Intent());
		// Before any refresh the empty view shows. The refresh tap shows the progress bar at once,
		// and the list replaces it once items arrive.
		assertEquals(View.VISIBLE, a.emptyView.getVisibility());
		a.findViewById(R.id.item_list_refresh_text).performClick();
		assertEquals(View.VISIBLE, a.progressBar.getVisibility());
		idleUntil(() -> a.items.size() > 0);
		assertEquals(View.VISIBLE, a.listView.getVisibility());
		assertEquals(View.GONE, a.progressBar.getVisibility());
		View row = a.listAdapter.getView(0, null, a.listView);
		assertEquals("Example Shop 注册下单", ((TextView) row.findViewById(R.id.tv_task_name)).getText().toString());
		clickRow(a.listView, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(HighPriceActivity.class.getName(), startedClass(next));
		// The high-price screen gets the task under the task extra, not object.
		assertEquals(301, ((DataTask) next.getSerializableExtra("task")).getId());
	}

	@Test
	public void researchListRefreshesAndOpensTaskDetail() throws Exception {
		signInSeededUser();
		final ResearchActivity a = launch(ResearchActivity.class, new Intent());
		a.findViewById(R.id.item_list_refresh).performClick();
		idleUntil(() -> a.items.size() > 0);
		assertEquals(1, a.items.size());
		// The research list loads exactly one task, and its refresh button stays visible after the
		// load.
		assertEquals(View.VISIBLE, a.refreshButton.getVisibility());
		clickRow(a.listView, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), startedClass(next));
		String url = next.getStringExtra("url");
		// Parameter order in the detail URL is not fixed, so the task id 201, cid 1 and the user's
		// uid 10001 are each checked with contains.
		assertTrue(url, url.startsWith("http://api.service.example/taskDetail.action?") && url.contains("tid=201")
				&& url.contains("cid=1") && url.contains("uid=10001"));
	}

	@Test
	public void forwardListRefreshesAndOpensShare() throws Exception {
		signInSeededUser();
		final ForwardActivity a = launch(ForwardActivity.class, new Intent());
		// With a user signed in and an ordinary device id, the share list shows no warning toast
		// on start.
		assertNull(ShadowToast.getLatestToast());
		a.findViewById(R.id.refresh_text_view).performClick();
		idleUntil(() -> a.items.size() > 0);
		assertEquals(View.VISIBLE, a.listView.getVisibility());
		clickRow(a.listView, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), startedClass(next));
		assertEquals(401, ((DataTask) next.getSerializableExtra("object")).getId());
	}

	/** Not signed in, or a device id that is a plain sequence: the lists warn and stay usable. */
	@Test
	public void listScreensWarnOnSequenceDeviceIdAndMissingLogin() throws Exception {
		prefs().setDeviceId("000000000000000");
		launch(SystemActivity.class, new Intent());
		assertEquals(app.getString(R.string.pls_sim_prohibit), ShadowToast.getTextOfLatestToast());
		// Clearing the first toast makes the research screen show its own warning for the
		// ascending-digit id.
		ShadowToast.reset();
		prefs().setDeviceId("0123456789");
		launch(ResearchActivity.class, new Intent());
		assertEquals(app.getString(R.string.pls_sim_prohibit), ShadowToast.getTextOfLatestToast());

		// No user was signed in during this test, so the share list warns that login is required.
		final ForwardActivity f = launch(ForwardActivity.class, new Intent());
		assertEquals(app.getString(R.string.lable_login_require), ShadowToast.getTextOfLatestToast());
		// newtasklist answers errMsg for no user: the list stays empty and the refresh comes back
		f.findViewById(R.id.iv_loading).performClick();
		// No items ever arrive here, so the progress bar going back to GONE is the only sign that
		// the request has ended.
		idleUntil(() -> f.progressBar.getVisibility() == View.GONE);
		assertTrue(f.items.isEmpty());
		assertEquals(View.VISIBLE, f.emptyView.getVisibility());
		assertEquals(View.VISIBLE, f.refreshButton.getVisibility());
	}

	@Test
	public void shareReportsSharebackAndWeChatEntryCloses() throws Exception {
		signInSeededUser();
		DataTask task = loadTaskList().getTaskById(401);
		// The points are read before sharing so the exact gain can be checked afterwards.
		long points = backend.points("10001");
		ShareActivity a = launch(ShareActivity.class, withTask(task));
		String url = loadedUrl(a.findViewById(R.id.webview));
		// The share page loads the tastinfo action for task 401.
		assertTrue(url, url.startsWith("http://api.service.example/tastinfo.action?") && url.contains("tid=401"));
		a.findViewById(R.id.share_btn).performClick();
		// The shareback report is sent asynchronously, so the test polls until exactly one share
		// record exists.
		idleUntil(() -> backend.records("10001", "share").size() == 1);
		assertEquals(401, backend.records("10001", "share").get(0).getInt("tid"));
		// posted.media holds the content sent by the last share call; its URL and title must come
		// from the task.
		CircleShareContent posted = (CircleShareContent) com.umeng.socialize.b.f.posted.media;
		assertEquals(task.getDetailsUrl(), posted.url);
		assertEquals(task.getTitle(), posted.title);
		// One completed share adds 10000 points to the user.
		assertEquals(points + 10000, backend.points("10001"));
		// WeChat calls back into the app's entry screen after the share; it closes at once
		assertTrue(launch(WXEntryActivity.class, new Intent()).isFinishing());
	}

	@Test
	public void shareNotFinishedIsNotReported() throws Exception {
		signInSeededUser();
		TaskManager tasks = loadTaskList();
		ShareActivity a = launch(ShareActivity.class, withTask(tasks.getTaskById(401)));
		// the share service reports a cancelled share with a code other than 200
		new ShareListener(a).a(com.umeng.socialize.bean.i.WEIXIN_CIRCLE, 40000, new com.umeng.socialize.bean.o());
		// A second list request runs through the same backend after the callback, and share
		// records are read only after it ends.
		loadTaskList();
		assertTrue(backend.records("10001", "share").isEmpty());
	}

	@Test
	public void activationShowsExtendCodeAndCopiesIt() throws Exception {
		signInSeededUser();
		// The activation screen loads the taskDetail page for task 160.
		ActivationActivity a = launch(ActivationActivity.class, withTask(loadTaskList().getTaskById(160)));
		String url = loadedUrl(a.findViewById(R.id.webView));
		assertTrue(url, url.startsWith("http://api.service.example/taskDetail.action?") && url.contains("tid=160"));
		// The tap on the view with id progressBar requests the code; the dialog appears only when
		// the reply arrives.
		a.findViewById(R.id.progressBar).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// the code is the user's invite code (uid 10001 in hex) and the task id
		assertEquals("2711160", shadowOf(dialog).getMessage().toString());
		// The positive button copies the code and closes the dialog; the idle lets its listener
		// run.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("2711160", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void activationWithoutCodeShowsErrMsg() throws Exception {
		signInSeededUser();
		DataTask task = loadTaskList().getTaskById(160);
		// The uid is cleared after the list has loaded, so the task is found but the code request
		// names no user.
		prefs().setUid("");
		ActivationActivity a = launch(ActivationActivity.class, withTask(task));
		a.findViewById(R.id.progressBar).performClick();
		// The loading dialog is captured before waiting, because its dismissal marks the end of
		// the request.
		final Dialog loading = ShadowDialog.getLatestDialog();
		idleUntil(() -> !loading.isShowing());
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
		// With no code, no code dialog is shown at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void taskLimitShowsAuthPageAndOpensUsageSettings() throws Exception {
		signInSeededUser();
		TaskLimitActivity a = launch(TaskLimitActivity.class, new Intent());
		WebView web = (WebView) a.findViewById(R.id.host_webview);
		assertTrue(loadedUrl(web).startsWith("http://api.service.example/auth5steps.action?"));
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// The page finishing is simulated by calling the client's onPageFinished directly, which
		// must dismiss the loading dialog.
		shadowOf(web).getWebViewClient().onPageFinished(web, loadedUrl(web));
		assertFalse(loading.isShowing());
		a.findViewById(R.id.usage_button).performClick();
		assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
	}

	@Test
	public void taskLimitWithoutUsageSettingsStaysOpen() {
		// checkActivities(true) makes startActivity throw when no activity resolves the intent, as
		// on a device without the usage-access settings screen; the screen must absorb that and
		// stay open.
		shadowOf(app).checkActivities(true);
		TaskLimitActivity a = launch(TaskLimitActivity.class, new Intent());
		a.findViewById(R.id.usage_button).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
	}

	@Test
	public void packageShowsSlidesThenGuideRowsThatOpenTheirScreens() throws Exception {
		signInSeededUser();
		loadTaskList();
		final PackageActivity a = launch(PackageActivity.class, new Intent());
		// The first visit to the package screen opens the slides before its own rows load.
		assertEquals(DirectActivity.class.getName(), startedClass(shadowOf(a).getNextStartedActivity()));
		// The guide reply yields six rows, and the loading dialog is dismissed by then.
		idleUntil(() -> a.items.size() == 6);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// tester01 has bound a mobile (row 1 done) and has no inviter yet (row 2 open)
		View done = a.listView.getAdapter().getView(0, null, a.listView);
		assertEquals(View.VISIBLE, done.findViewById(R.id.task_status).getVisibility());
		View open = a.listView.getAdapter().getView(1, null, a.listView);
		assertEquals(View.GONE, open.findViewById(R.id.task_status).getVisibility());
		assertEquals(View.VISIBLE, open.findViewById(R.id.task_action_layout).getVisibility());
		clickRow(a.listView, 0);
		// A row that is already done starts nothing when tapped.
		assertNull(shadowOf(a).getNextStartedActivity());
		clickRow(a.listView, 1);
		// An open row starts its screen for a result with request code 1.
		assertEquals(1, shadowOf(a).getNextStartedActivityForResult().requestCode);
		// row 5 acts on the task type and id the guide reply carried (type 2: app task 101)
		assertEquals("2", prefs().getString("taskType", ""));
		// Position 4 is row 5, whose target comes from the taskType saved when the guide reply
		// arrived.
		clickRow(a.listView, 4);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(AppWebActivity.class.getName(), startedClass(next));
		assertEquals(101, ((DataTask) next.getSerializableExtra("object")).getId());
	}

	/** A new user: every row open; register and the WeChat dialog; the invite row waits for the task list. */
	@Test
	public void packageRowsOfNewUser() throws Exception {
		final UserModeActivity mode = launch(UserModeActivity.class, new Intent());
		mode.findViewById(R.id.mode_switch_button).performClick();
		// A non-empty uid in preferences marks that the try-it user has been created.
		idleUntil(() -> !prefs().getUid().isEmpty());
		assertEquals(MainActivity.class.getName(), startedClass(shadowOf(mode).getNextStartedActivity()));
		final PackageActivity a = launch(PackageActivity.class, new Intent());
		assertEquals(DirectActivity.class.getName(), startedClass(shadowOf(a).getNextStartedActivity()));
		idleUntil(() -> a.items.size() == 6);
		// No task list was loaded in this test, so the invite row starts nothing yet.
		clickRow(a.listView, 1);
		assertNull(shadowOf(a).getNextStartedActivity());
		clickRow(a.listView, 2);
		assertEquals(RegisterActivity.class.getName(), startedClass(shadowOf(a).getNextStartedActivity()));
		clickRow(a.listView, 3);
		// The dialog takes its title from the tapped row's item.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.items.get(3).getTitle(), shadowOf(dialog).getTitle().toString());
		assertEquals(app.getString(R.string.goto_official), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The idle runs the negative button's listener, which shows the package_no_wechat toast.
		assertEquals(app.getString(R.string.package_no_wechat), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void directSlidesTapThroughOnce() {
		DirectActivity d = launch(DirectActivity.class, new Intent());
		// Creating the slides screen already clears showdirect, before any tap.
		assertFalse(prefs().getBoolean("showdirect", true));
		ViewPager pager = (ViewPager) d.findViewById(R.id.viewPager);
		assertEquals(4, pager.getAdapter().getCount());
		// Each of the first three slide images moves the pager on by one; tapping the fourth
		// finishes the screen.
		for (int i = 0; i < 3; i++) {
			d.imageViews.get(i).performClick();
			assertEquals(i + 1, pager.getCurrentItem());
		}
		assertFalse(d.isFinishing());
		d.imageViews.get(3).performClick();
		assertTrue(d.isFinishing());
		// the package screen no longer opens the slides
		assertNull(shadowOf(launch(PackageActivity.class, new Intent())).getNextStartedActivity());
	}
}
