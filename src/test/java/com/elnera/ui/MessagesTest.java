/*
 * Drives the feedback, message, record, web-page and share screens through Robolectric for the
 * seeded user and fake backend of AppTestCase. It then checks what reached the backend, the latest
 * toast, the started intents and the URLs the web views loaded. Private helpers do the UI work:
 * pick lays out the feedback category list and clicks a row by its text, submit fills the form and
 * presses send, and requestTaskAndWatch prepares a downloaded, partly watched and installed task.
 * Background work is waited on with idleUntil or by idling the main looper, and each started
 * intent is read once because the shadow's next-started queue is consumed when read.
 */
package com.elnera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnera.AppTestCase;
import com.elnera.cache.AppTaskDao;
import com.elnera.model.AppTask;
import com.elnera.util.EngineApi;
import com.elnera.util.RecordCache;
import com.elnera.util.ShareJsInterface;
import com.elnera.util.SystemUtils;
import com.elnera.util.TaskManager;
import com.umeng.socialize.b.f;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.Callback;

/** J45-J48 and J50: feedback, messages, records, web pages and shares. */
public class MessagesTest extends AppTestCase {

	// ---- J45 feedback ----

	@Test
	public void feedbackOfAnExchangeProblemIsSentAndOpensMyFeedback() throws Exception {
		signInSeededUser();
		// The stored contact number must come back as the qq field of the sent feedback.
		prefs().setQq("100012345");
		FeedbackActivity a = launch(FeedbackActivity.class, new Intent());
		pick(a, "兑换问题");
		submit(a, "兑换未到账", "昨天兑换的Q币还没有到账");

		// The exchange category ends on the message screen with type 1, the value that opens the
		// feedback tab in myFeedbackOpensOnItsTab.
		Intent next = nextStarted(a);
		assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("type", 0));
		assertEquals("反馈已提交，我们会尽快处理", ShadowToast.getTextOfLatestToast());
		// Exchange feedback goes to the plain feedback endpoint, with the uid of the signed-in
		// user.
		JSONObject f = backend.feedback().get(0);
		assertEquals("feedback", f.getString("endpoint"));
		assertEquals("10001", f.getString("uid"));
		assertEquals("兑换未到账", f.getString("title"));
		assertEquals("昨天兑换的Q币还没有到账", f.getString("content"));
		assertEquals("100012345", f.getString("qq"));
		// The title field is cleared once a send succeeds.
		assertEquals("", a.titleEdit.getText().toString());
	}

	@Test
	public void taskFeedbackReportsTheWatchedStepAndSendsTodaysLog() throws Exception {
		signInSeededUser();
		requestTaskAndWatch(101, 150);
		// The log is looked up by uid and today's date in yyyy-MM-dd form, e.g. 10001_ then the
		// date then .txt, and its text must arrive as the feedback's file field.
		File log = new File(Environment.getExternalStorageDirectory(), "LeZhuan/logs/10001_"
				+ new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + ".txt");
		log.getParentFile().mkdirs();
		FileWriter w = new FileWriter(log);
		w.write("watch com.example.game 150s");
		w.close();

		final FeedbackActivity a = launch(FeedbackActivity.class, new Intent());
		pickTask(a, "应用试玩任务", "Example Game");
		// the network fails: the watched step is kept for the next try
		networkDown();
		submit(a, "试玩没有奖励", "玩了两分半钟");
		// Waits for the failure toast and for the loading dialog to close, so the second submit
		// does not overlap the first.
		idleUntil(() -> ShadowToast.getLatestToast() != null && !a.loadingDialog.isShowing());
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		// The failed send leaves the 150 watched seconds in the task store.
		assertEquals(150, AppTaskDao.getInstance(app).getTask(101).getCurSec());
		networkUp();
		submit(a, "试玩没有奖励", "玩了两分半钟");

		nextStarted(a);
		// The task row is removed once its finish is reported, so a null task marks the end of the
		// send.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return AppTaskDao.getInstance(app).getTask(101) == null;
			}
		});
		// A finished trial reports a finishs record for tid 101 and uses the newfeedback endpoint,
		// unlike exchange feedback.
		assertEquals(101, backend.records("10001", "finishs").get(0).getInt("tid"));
		JSONObject f = backend.feedback().get(0);
		assertEquals("newfeedback", f.getString("endpoint"));
		assertEquals("试玩没有奖励", f.getString("title"));
		assertEquals("玩了两分半钟", f.getString("content"));
		assertEquals("watch com.example.game 150s", f.getString("file"));
	}

	@Test
	public void feedbackFormIsCheckedBeforeAnythingIsSent() throws Exception {
		signInSeededUser();
		FeedbackActivity a = launch(FeedbackActivity.class, new Intent());
		// The checks run title, then content, then problem type, and each failing case shows its
		// own toast and stops there, which the assertions read straight after the click.
		submit(a, "", "内容");
		assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
		submit(a, "标题", "");
		assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
		submit(a, "标题", "内容");
		assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
		// Choosing the task category and the wall kind without a particular task still counts as
		// no type chosen.
		pick(a, "任务问题");
		a.typeList.expandGroup(1);
		pick(a, "积分墙任务");
		submit(a, "标题", "内容");
		assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		// None of the rejected sends reached the backend or opened a screen.
		assertTrue(backend.feedback().isEmpty());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void taskFeedbackWaitsForTheAppAndTheTaskToFinish() throws Exception {
		signInSeededUser();
		requestTaskAndWatch(101, 30);
		FeedbackActivity a = launch(FeedbackActivity.class, new Intent());
		pickTask(a, "应用试玩任务", "Example Game");
		submit(a, "试玩没有奖励", "才玩半分钟");
		// Thirty watched seconds leave the trial unfinished, while 150 in the earlier test pass.
		assertEquals("该任务还未完成，请完成后再反馈", ShadowToast.getTextOfLatestToast());
		// Still at 30 seconds but uninstalled, the not-installed toast appears, so the install
		// check runs before the finish check.
		shadowOf(app.getPackageManager()).deletePackage("com.example.game");
		submit(a, "试玩没有奖励", "应用删了");
		assertEquals("该任务的应用未安装", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(backend.feedback().isEmpty());
		// Refused sends leave the watched seconds untouched.
		assertEquals(30, AppTaskDao.getInstance(app).getTask(101).getCurSec());
	}

	@Test
	public void wallTaskFeedbackIsSentAloneAndARefusalIsShown() throws Exception {
		signInSeededUser();
		loadTasks();
		FeedbackActivity a = launch(FeedbackActivity.class, new Intent());
		pickTask(a, "积分墙任务", "点入积分墙");
		// Content of only spaces is rejected like empty content, so the content is trimmed before
		// the check.
		submit(a, "积分没到", "   ");
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "请填写反馈内容".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertNull(shadowOf(a).getNextStartedActivity());
		// The rejected send keeps the typed title.
		assertEquals("积分没到", a.titleEdit.getText().toString());

		submit(a, "积分没到", "下载了没有积分");
		assertEquals(MessageActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		assertEquals("积分没到", backend.feedback().get(0).getString("title"));
		// A wall task sends its feedback without reporting any finish record.
		assertTrue(backend.records("10001", "finishs").isEmpty());
	}

	private void loadTasks() throws Exception {
		TaskManager.getInstance(app).requestTasks(null);
		// Waits until the manager no longer reports a request in progress, so the task store holds
		// the fresh list.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !TaskManager.getInstance(app).isRequesting();
			}
		});
	}

	/** Task tid downloaded as the app reports it, the list loaded, the watcher at that many seconds. */
	private void requestTaskAndWatch(int tid, int seconds) throws Exception {
		// A one-element array lets the anonymous callback set the flag; onFinished sets it after
		// success and error alike, so the wait ends either way.
		final boolean[] done = new boolean[1];
		EngineApi.reportDownloadSuccess(app, String.valueOf(tid), new Callback.CommonCallback<String>() {
			public void onSuccess(String result) {
			}

			public void onError(Throwable ex, boolean isOnCallback) {
			}

			public void onCancelled(CancelledException cex) {
			}

			public void onFinished() {
				done[0] = true;
			}
		});
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return done[0];
			}
		});
		// Loading the list puts the task with this tid into the task store.
		loadTasks();
		AppTask task = AppTaskDao.getInstance(app).getTask(tid);
		// The seconds are written on the stored task and put into RecordCache, after which the
		// task store reports them, as the getCurSec asserts show.
		task.setCurSec(seconds);
		RecordCache.getInstance(app).put(task);
		// Installing a package with the task's package name makes the app count as installed for
		// the feedback checks.
		PackageInfo info = new PackageInfo();
		info.packageName = task.getPackageName();
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/**
	 * Walks the three-level picker: the task category, then group 1 expanded to show the kinds,
	 * then group 2 expanded to show task titles, each group opened after the pick above it.
	 */
	private static void pickTask(FeedbackActivity a, String kind, String title) {
		pick(a, "任务问题");
		a.typeList.expandGroup(1);
		pick(a, kind);
		a.typeList.expandGroup(2);
		pick(a, title);
	}

	/** Taps the shown option of the category picker with that text. */
	private static void pick(FeedbackActivity a, String option) {
		// Pending main-thread work runs first so the list reflects the previous pick.
		shadowOf(Looper.getMainLooper()).idle();
		// A ListView makes its child rows only during layout, so the list is measured and laid out
		// at 480 by 1600 before rows are searched; only rows inside that area can be found.
		a.typeList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		a.typeList.layout(0, 0, 480, 1600);
		for (int i = 0; i < a.typeList.getChildCount(); i++) {
			View row = a.typeList.getChildAt(i);
			if (row instanceof TextView && ((TextView) row).getText().toString().equals(option)) {
				row.performClick();
				return;
			}
		}
		// Fails the test when no shown row has the text.
		throw new AssertionError("no option " + option);
	}

	private static void submit(FeedbackActivity a, String title, String content) {
		a.titleEdit.setText(title);
		((TextView) a.findViewById(R.id.contentEdit)).setText(content);
		// The click validates at once, so callers can read the toast straight after submit.
		a.findViewById(R.id.submitButton).performClick();
	}

	// ---- J46 messages ----

	@Test
	public void myFeedbackOpensOnItsTab() {
		signInSeededUser();
		MessageActivity a = launch(MessageActivity.class, new Intent().putExtra("type", 1));
		// Type 1 selects page 1 and checks the activity tab together.
		assertEquals(1, a.viewPager.getCurrentItem());
		assertEquals(R.id.tab_activity, a.tabGroup.getCheckedRadioButtonId());
		// Page 1 loads the myfeedback page for the signed-in uid.
		assertTrue(pageUrl(a, 1).startsWith("http://api.service.example/myfeedback.action?"));
		assertTrue(pageUrl(a, 1).contains("uid=10001"));
	}

	@Test
	public void messageTabsAndPagesMoveTogether() {
		signInSeededUser();
		MessageActivity a = launch(MessageActivity.class, new Intent());
		assertEquals(0, a.viewPager.getCurrentItem());
		assertEquals(R.id.tab_site, a.tabGroup.getCheckedRadioButtonId());
		assertTrue(pageUrl(a, 0).startsWith("http://api.service.example/boardmsg.action?"));
		// A tab click moves the pager, and moving the pager checks the matching tab, so the two
		// stay in step both ways.
		a.findViewById(R.id.tab_activity).performClick();
		assertEquals(1, a.viewPager.getCurrentItem());
		a.viewPager.setCurrentItem(0);
		assertEquals(R.id.tab_site, a.tabGroup.getCheckedRadioButtonId());
	}

	private static String pageUrl(MessageActivity a, int page) {
		// Each page view holds its own WebView, and the shadow gives the last URL it loaded.
		return shadowOf((WebView) a.pageViews.get(page).findViewById(R.id.webview)).getLastLoadedUrl();
	}

	// ---- J47 records ----

	@Test
	public void exchangeRecordsOpenOnTheirPage() {
		signInSeededUser();
		// Order 1 opens the exchange-records page, index 1, with its matching title.
		RecordActivity a = launch(RecordActivity.class, new Intent().putExtra("order", 1));
		assertEquals("兑换记录", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
		assertEquals(1, ((android.support.v4.view.ViewPager) a.findViewById(R.id.record_pager)).getCurrentItem());
		// All three pages are created, so every slot of the array is filled: 0 the finish list, 1
		// the exchange list, 2 the invite list.
		String[] urls = recordUrls(a);
		assertTrue(urls[0].startsWith("http://api.service.example/finishlist.action?"));
		assertTrue(urls[1].startsWith("http://api.service.example/exchangelist.action?"));
		assertTrue(urls[2].startsWith("http://api.service.example/invite.action?"));
		// The exchange page carries both the uid and the seeded device id.
		assertTrue(urls[1].contains("uid=10001") && urls[1].contains("deviceId=seed-device-1"));
	}

	@Test
	public void recordTitleFollowsThePageAndSurvivesRecreation() throws Exception {
		signInSeededUser();
		ActivityController<RecordActivity> c = Robolectric.buildActivity(RecordActivity.class, new Intent()).setup();
		// The screen title follows the current page: page 0 gives the task title, page 2 the
		// invite title.
		assertEquals("任务记录", c.get().getTitle().toString());
		((android.support.v4.view.ViewPager) c.get().findViewById(R.id.record_pager)).setCurrentItem(2);
		assertEquals("邀请记录", c.get().getTitle().toString());
		RecordActivity first = c.get();
		// recreate destroys and rebuilds the activity, and the new instance must load its pages
		// again.
		c.recreate();
		assertTrue(recordUrls(c.get())[0].startsWith("http://api.service.example/finishlist.action?"));
		// the destroyed screen leaves the application's list of open screens
		java.lang.reflect.Field open = com.elnera.app.MyApplication.class.getDeclaredField("activities");
		open.setAccessible(true);
		assertFalse(((java.util.List<?>) open.get(null)).contains(first));
	}

	/** The URL each record page loaded, by page. */
	private static String[] recordUrls(RecordActivity a) {
		// Pager fragments are tagged with their position as the last colon-separated part, e.g. a
		// tag ending in ":2" fills urls[2].
		String[] urls = new String[3];
		for (Fragment fragment : a.getSupportFragmentManager().getFragments()) {
			String tag = fragment.getTag();
			WebView web = (WebView) fragment.getView().findViewById(R.id.web_view);
			urls[Integer.parseInt(tag.substring(tag.lastIndexOf(':') + 1))] = shadowOf(web).getLastLoadedUrl();
		}
		return urls;
	}

	// ---- J48 web pages ----

	@Test
	public void webPageShowsItsTitleAndGoesBackThroughItsHistory() {
		SystemUtils.openWebPage(app, "关于我们", "http://api.service.example/aboutus.action?uid=10001");
		// openWebPage starts WebActivity with the title and URL, and that started intent is
		// launched as is.
		WebActivity a = launch(WebActivity.class, shadowOf(app).getNextStartedActivity());
		WebView web = (WebView) a.findViewById(R.id.webView);
		assertEquals("关于我们", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
		// The first page is pushed into the shadow history so a later goBack has somewhere to
		// return.
		shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
		tapLink(web, "http://api.service.example/help2.action");
		assertLinkOpensInTheBrowser(a, web);
		// The first Back goes back inside the WebView instead of leaving; the second finds no
		// history left and finishes the screen.
		pressBack(a);
		assertEquals("http://api.service.example/aboutus.action?uid=10001", web.getUrl());
		assertFalse(a.isFinishing());
		pressBack(a);
		assertTrue(a.isFinishing());
	}

	@Test
	public void pageLinksOutsideTheWebAreHandedOnAndCopyGoesToTheClipboard() throws Exception {
		WebActivity a = launch(WebActivity.class, new Intent().putExtra("title", "邀请").putExtra("url",
				"http://api.service.example/pop.action"));
		WebView web = (WebView) a.findViewById(R.id.webView);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "intent://im/chat?uin=12345"));
		assertEquals("mqqwpa://im/chat?uin=12345", shadowOf(a).getNextStartedActivity().getDataString());
		assertEquals("http://api.service.example/pop.action", shadowOf(web).getLastLoadedUrl());
		// checkActivities(true) makes the shadow reject intents no activity resolves; the client
		// still returns true, so that failure does not escape.
		shadowOf(app).checkActivities(true); // no chat app: the link does nothing
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "intent://im/chat?uin=12345"));
		shadowOf(app).checkActivities(false);

		final ShareJsInterface demo = (ShareJsInterface) shadowOf(web).getJavascriptInterface("demo");
		// oncopy is called off the main thread, as a page script would call it, and join waits
		// before the main looper runs what it posted.
		Thread bridge = new Thread(new Runnable() {
			public void run() {
				demo.oncopy("http://api.service.example/r/2711");
			}
		});
		bridge.start();
		bridge.join();
		shadowOf(Looper.getMainLooper()).idle();
		// oncopy asks first, and only the positive button puts the text on the clipboard.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://api.service.example/r/2711", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	/** A tapped link: the page's client decides, and a page it loads enters the history. */
	private static void tapLink(WebView web, String url) {
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// The load is added to the shadow history by hand so Back can return past it.
		shadowOf(web).pushEntryToHistory(url);
	}

	/** A link to another site opens in the browser, away from the page's script bridge. */
	private static void assertLinkOpensInTheBrowser(android.app.Activity a, WebView web) {
		// The shown page must stay the same, because the outside link goes to an ACTION_VIEW
		// intent instead.
		String shown = shadowOf(web).getLastLoadedUrl();
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/page"));
		assertEquals(shown, shadowOf(web).getLastLoadedUrl());
		Intent browser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://other.example/page", browser.getDataString());
	}

	private static void pressBack(android.app.Activity a) {
		// Both halves of the key press are sent, as a real Back press would send them.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void helpAndNoRewardPagesLeadToFeedback() throws Exception {
		signInSeededUser();
		HelpActivity help = launch(HelpActivity.class, new Intent());
		String url = shadowOf((WebView) help.findViewById(R.id.pageFrame)).getLastLoadedUrl();
		assertTrue(url.startsWith("http://api.service.example/help2.action?") && url.contains("uid=10001"));
		WebView page = (WebView) help.findViewById(R.id.pageFrame);
		assertLinkOpensInTheBrowser(help, page);
		// A link on the same site loads inside the view.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://api.service.example/help2.action?p=2"));
		assertEquals("http://api.service.example/help2.action?p=2", shadowOf(page).getLastLoadedUrl());
		help.findViewById(R.id.feedbackLayout).performClick();
		assertEquals(FeedbackActivity.class.getName(), nextStarted(help).getComponent().getClassName());
		NoRewardActivity none = launch(NoRewardActivity.class, new Intent());
		assertEquals("没有奖励？", none.getTitle().toString());
		none.findViewById(R.id.feedback).performClick();
		assertEquals(FeedbackActivity.class.getName(), nextStarted(none).getComponent().getClassName());
	}

	// ---- J50 shares ----

	@Test
	public void pageShareHandsItsContentToTheShareService() {
		// posted is cleared so the checks see only this test's share.
		f.posted = null;
		WebActivity a = launch(WebActivity.class, new Intent().putExtra("title", "活动").putExtra("url",
				"http://api.service.example/pop.action"));
		ShareJsInterface demo = (ShareJsInterface) shadowOf((WebView) a.findViewById(R.id.webView))
				.getJavascriptInterface("demo");
		demo.onshare("做任务赚话费", "一起来赚积分", "http://api.service.example/sharepage.action",
				"http://img.service.example/401.png");
		assertEquals("做任务赚话费", f.posted.title);
		// The content is the text and the link joined by one space, and the image URL becomes the
		// media.
		assertEquals("一起来赚积分 http://api.service.example/sharepage.action", f.posted.content);
		assertEquals("http://img.service.example/401.png", ((UMImage) f.posted.media).url);
	}

	@Test
	public void spreadAndDailyShareSendTheInviteLink() throws Exception {
		signInSeededUser();
		f.posted = null;
		SpreadActivity spread = launch(SpreadActivity.class, new Intent());
		// The spread button shares the fixed title with the invite link at the end and no media.
		spread.findViewById(R.id.spread_share_btn).performClick();
		assertEquals("积分任务", f.posted.title);
		assertTrue(f.posted.content.endsWith(" http://www.lezhuan.me/r/2711"));
		assertNull(f.posted.media);

		f.posted = null;
		final TodayTaskActivity today = launch(TodayTaskActivity.class, new Intent());
		// Today's task list loads in the background; rows of type 5 are the ones clicked to share.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !today.taskItems.isEmpty();
			}
		});
		ListView rows = (ListView) today.findViewById(R.id.list_views);
		for (int i = 0; i < today.taskItems.size(); i++) {
			if (today.taskItems.get(i).getType() == 5) rows.performItemClick(null, i, i);
		}
		// The daily share carries the same invite link as the spread screen.
		assertTrue(f.posted.content.endsWith(" http://www.lezhuan.me/r/2711"));
	}
}
