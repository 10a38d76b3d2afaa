/*
 * Drives MainActivity's four tabs against the test backend and checks what each screen shows and
 * which screen or page each tap opens. Every test first calls launchMain, which hosts
 * TaskWatchService for the activity's bind, launches the activity and waits for the app's first
 * stored data; main is set only from then on. Taps go through tap, which empties the queue of
 * started intents first, so the returned intent belongs to that tap. Cases the seed lacks are
 * reached by editing the backend's live objects through reflection before launch.
 */
package com.elnera.home;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnera.AppTestCase;
import com.elnera.R;
import com.elnera.model.MenuItem;
import com.elnera.ui.AccountActivity;
import com.elnera.ui.ActiveActivity;
import com.elnera.ui.BfExchangeActivity;
import com.elnera.ui.DirectActivity;
import com.elnera.ui.ExchangeActivity;
import com.elnera.ui.FeedbackActivity;
import com.elnera.ui.ForwardActivity;
import com.elnera.ui.HelpActivity;
import com.elnera.ui.InviteActivity;
import com.elnera.ui.MainActivity;
import com.elnera.ui.MessageActivity;
import com.elnera.ui.PackageActivity;
import com.elnera.ui.QuestionActivity;
import com.elnera.ui.RecordActivity;
import com.elnera.ui.RedbagActivity;
import com.elnera.ui.RegisterActivity;
import com.elnera.ui.ResearchActivity;
import com.elnera.ui.RobRedBagActivity;
import com.elnera.ui.ScoreActivity;
import com.elnera.ui.SpreadActivity;
import com.elnera.ui.SystemActivity;
import com.elnera.ui.TaskActivity;
import com.elnera.ui.TodayTaskActivity;
import com.elnera.ui.WallActivity;
import com.elnera.ui.WebActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The four tabs of MainActivity (J9-J12), run for a signed-in user against the backend stand-in. */
public class TabsTest extends AppTestCase {
	/**
	 * Every backend address starts with this prefix. Tests compare only prefixes of started page
	 * URLs, since the queries carry user and device values.
	 */
	private static final String BASE = "http://api.service.example/";

	/**
	 * Set by launchMain; tab, tap and drainStarted read it, so every test launches first.
	 */
	private MainActivity main;

	@Test
	public void homeTabShowsTheUsersNumbersAndOpensEachScreen() throws Exception {
		signInSeededUser();
		launchMain();
		final View home = tab(HomeFragment.class).getView();
		// Polls because backend replies arrive on worker threads; a single idle could read the
		// views before they are filled.
		idleUntil(() -> text(home, R.id.scroll_notice).startsWith("欢迎使用") && "任务大厅".equals(gridItem(0).getTitle()));
		shadowOf(Looper.getMainLooper()).idleFor(3, SECONDS); // the balance counts up
		assertEquals("500.00", text(home, R.id.number));
		assertEquals("600.00万", text(home, R.id.exchange_text));
		assertEquals("LV3", text(home, R.id.level_icon));
		assertEquals("10001", text(home, R.id.nickname_text));
		// The app writes both preferences from its start-up replies. iscontrol false goes with the
		// six-item grid checked below, as against the five items of control mode.
		assertEquals("新手任务全部完成可领取新手礼包", prefs().getString("popmsg", ""));
		assertFalse(prefs().getBoolean("iscontrol", true));
		assertEquals("下载试玩赚积分", gridItem(0).getLabel());
		assertEquals(View.VISIBLE, home.findViewById(R.id.button6).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.package_text).getVisibility());

		// Parallel arrays: the title at grid position i and the activity a click there must open.
		Class<?>[] grid = { TaskActivity.class, WallActivity.class, SystemActivity.class, ResearchActivity.class,
				ForwardActivity.class, ExchangeActivity.class };
		String[] titles = { "任务大厅", "应用墙", "高额任务", "问卷调研", "转发任务", "积分兑换" };
		for (int i = 0; i < grid.length; i++) {
			assertEquals(titles[i], gridItem(i).getTitle());
			// Emptied before each click, so nextStarted returns this click's intent and not one
			// left from an earlier step.
			drainStarted();
			GridView gridView = home.findViewById(R.id.grid_view);
			// Position and id are both i; no child view is passed.
			gridView.performItemClick(null, i, i);
			assertEquals(grid[i].getName(), nextStarted(main).getComponent().getClassName());
		}
		// Parallel arrays again: each button and the screen it starts, checked through tap.
		int[] buttons = { R.id.button5, R.id.msg_icon, R.id.button6, R.id.spread_layout, R.id.redbag_text,
				R.id.question_text, R.id.active_text, R.id.package_text };
		Class<?>[] screens = { TodayTaskActivity.class, MessageActivity.class, RobRedBagActivity.class,
				SpreadActivity.class, RedbagActivity.class, QuestionActivity.class, ActiveActivity.class,
				PackageActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			assertEquals(screens[i].getName(), tap(home, buttons[i]).getComponent().getClassName());
		}
		// These icons open WebActivity pages, so the url extra is checked instead of the class.
		assertTrue(tap(home, R.id.level_icon).getStringExtra("url").startsWith(BASE + "memberlvl.action?"));
		assertTrue(tap(home, R.id.share_icon).getStringExtra("url").startsWith(BASE + "help2.action?"));

		// The account icon moves the pager to index 2, the profile tab.
		home.findViewById(R.id.account_icon).performClick();
		ViewPager pager = main.findViewById(R.id.viewPager);
		assertEquals(2, pager.getCurrentItem());
		main.findViewById(R.id.tab_home).performClick(); // the tab bar followed, so home can be tapped again
		assertEquals(0, pager.getCurrentItem());

		home.findViewById(R.id.popup_icon).performClick();
		PopupWindow guide = shadowOf(app).getLatestPopupWindow();
		assertTrue(guide.isShowing());
		// The guide must be attached to the activity's window: its root view's layout params carry
		// the decor view's window token.
		assertEquals(main.getWindow().getDecorView().getWindowToken(),
				((WindowManager.LayoutParams) guide.getContentView().getRootView().getLayoutParams()).token);
		guide.getContentView().findViewById(R.id.close_textview).performClick();
		assertFalse(guide.isShowing());
	}

	/** A build listed in control.json's controlId keeps the five-item grid and the server's titles on every launch. */
	@Test
	public void controlModeShowsFiveItemsWithTheServersTitlesOnALaterLaunch() throws Exception {
		((JSONObject) backendState("seed")).getJSONObject("control").getJSONObject("controlId").put("_2.6", "1");
		// The controlId key "_2.6" set just above is what SystemUtils.getControlId gives for an
		// empty channel and version 2.6, so this build counts as listed.
		prefs().putBoolean("iscontrol", true); // stored by the launch before
		signInSeededUser();
		launchMain();
		idleUntil(() -> "问卷调研".equals(gridItem(3).getTitle()));
		GridView gridView = tab(HomeFragment.class).getView().findViewById(R.id.grid_view);
		// Control mode drops one item: five instead of the six of the normal grid.
		assertEquals(5, gridView.getAdapter().getCount());
		assertEquals("转发任务", gridItem(4).getTitle());
		assertEquals("回答问卷赚积分", gridItem(3).getLabel());
		// In control mode the first two items open web pages; the exact addresses are asserted.
		gridView.performItemClick(null, 0, 0);
		assertEquals("http://m.eelly.com/goods-search.html?odst=5", nextStarted(main).getStringExtra("url"));
		gridView.performItemClick(null, 1, 1);
		assertEquals("http://m.eelly.com/goods-search.html?odst=1", nextStarted(main).getStringExtra("url"));
	}

	/** A user who has done all six newbie tasks: no package button, the exchange prompt once, no invite entry. */
	@Test
	public void allNewbieTasksDoneOffersTheExchangeOnceAndHidesTheInviteEntry() throws Exception {
		((JSONObject) backendState("seed")).getJSONObject("control").put("checktype", "1");
		// The backend keeps users by uid. The seeded user 10001 is edited in place before launch,
		// so the app's first requests already see the changes.
		JSONObject user = ((Map<?, JSONObject>) backendState("users")).get("10001");
		user.put("inviter", "2712").put("total", 5000000).put("exchanges", new JSONArray().put(new JSONObject()))
				.put("finishs", new JSONArray("[{tid:101,taskType:1,taskOut:1000,taskStep:1,finishTime:{time:0}}]"));
		signInSeededUser();
		launchMain();
		// String.valueOf turns a missing message into "null", so the poll keeps waiting instead of
		// throwing.
		idleUntil(() -> main.getString(R.string.can_exchange).equals(
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		// The app records that the exchange prompt has been shown.
		assertTrue(prefs().getBoolean("showexchange", false));
		assertEquals(View.GONE, tab(HomeFragment.class).getView().findViewById(R.id.package_text).getVisibility());
		// Cleared so that the intent read below comes from the prompt.
		drainStarted();
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(BfExchangeActivity.class.getName(), nextStarted(main).getComponent().getClassName());

		View profile = tab(ProfileFragment.class).getView();
		assertEquals(View.GONE, profile.findViewById(R.id.inviteLayout).getVisibility());
		// Tapping the hidden entry starts nothing, so tap returns null.
		assertNull(tap(profile, R.id.inviteLayout));
	}

	/** A new try-it user without an account: the balance tips lead to the package, and both tabs send him to register. */
	@Test
	public void newUserWithoutAccountGetsTheTipsAndIsSentToRegister() throws Exception {
		// Asks the backend directly for a uid for a new device. No username is stored afterwards,
		// so the app sees a user without an account.
		String uid = new JSONObject(get("openapp.action?deviceId=new-device")).getString("uid");
		prefs().setUid(uid);
		prefs().setDeviceId("new-device");
		launchMain();
		HomeFragment home = tab(HomeFragment.class);
		// floatingTip stays null until HomeFragment creates the tip; the extra second below lets
		// its timed steps run.
		idleUntil(() -> home.floatingTip != null);
		shadowOf(Looper.getMainLooper()).idleFor(1, SECONDS);
		ViewGroup tips = home.getView().findViewById(R.id.popup_container);
		assertEquals(main.getString(R.string.text_tip1), text(tips.getChildAt(0), R.id.txt_msg));
		// Tapping the first tip hides it and brings up the second.
		tips.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(1, SECONDS);
		assertEquals(View.GONE, home.floatingTip.getVisibility());
		assertEquals(main.getString(R.string.text_tip2), text(tips.getChildAt(1), R.id.txt_msg));
		drainStarted();
		tips.getChildAt(1).performClick();
		assertEquals(PackageActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		// The app stores text_noticce as false once the tips are used. The read defaults to true,
		// so a missing value fails the assertion.
		assertFalse(prefs().getBoolean("text_noticce", true));

		assertEquals(RegisterActivity.class.getName(), tap(home.getView(), R.id.account_icon).getComponent().getClassName());
		View profile = tab(ProfileFragment.class).getView();
		// This user's profile hides xtdLayout, which the signed-in user sees.
		assertEquals(View.GONE, profile.findViewById(R.id.xtdLayout).getVisibility());
		assertEquals(RegisterActivity.class.getName(), tap(profile, R.id.btnLogin).getComponent().getClassName());
	}

	@Test
	public void earnTabLoadsTheUsersPageAndItsMenuPages() throws Exception {
		signInSeededUser();
		launchMain();
		// The earn tab is pager page 1 and holds WebPageFragment.
		main.findViewById(R.id.tab_earn).performClick();
		assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
		WebPageFragment earn = tab(WebPageFragment.class);
		WebView web = earn.getWebView();
		String page = shadowOf(web).getLastLoadedUrl();
		// The query must carry the signed-in uid and the stored device id; the URL doubles as the
		// failure message.
		assertTrue(page, page.startsWith(BASE + "oneindex.action?") && page.contains("uid=10001")
				&& page.contains("deviceId=seed-device-1"));
		// Runs the WebView client's page-load callbacks, after which the fragment fills in the
		// balance.
		shadowOf(web).performSuccessfulPageLoadClientCallbacks();
		assertEquals("可兑换：5000000", text(earn.getView(), R.id.balance));

		// Parallel arrays: each menu item and the page it loads.
		String[] pages = { "onecarorder", "onemy" };
		int[] items = { R.id.menu_betlist, R.id.menu_mine };
		for (int i = 0; i < items.length; i++) {
			PopupWindow menu = openMenu(earn);
			menu.getContentView().findViewById(items[i]).performClick();
			// Picking an item closes the menu.
			assertFalse(menu.isShowing());
			assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(BASE + pages[i] + ".action?"));
		}
		openMenu(earn).getContentView().findViewById(R.id.menu_refresh).performClick();
		// Refresh reloads the current page instead of loading a new URL.
		assertEquals(1, shadowOf(web).getReloadInvocations());
	}

	/** The page's alert asks whether the prize arrived; "not yet" closes it and sends nothing, "got it" requests the alert's URL. */
	@Test
	public void earnPageAlertNotYetClosesAndGotItRequestsItsUrl() throws Exception {
		signInSeededUser();
		launchMain();
		WebView web = tab(WebPageFragment.class).getWebView();
		final boolean[] answered = new boolean[1];
		// The alert's message is a backend URL. The app handles the alert itself (returns true)
		// and confirms the JsResult at once, before the user answers.
		assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, BASE + "oneindex.action",
				BASE + "onemy.action?got=1", new JsResult(r -> answered[0] = true)));
		assertTrue(answered[0]);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button carries the "got it" label, matching DialogHelper's label order
		// noted in AppTestCase.
		assertEquals("收到了", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// Positive means "not yet": it closes the dialog, and no request for the URL reaches the
		// backend.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(alert.isShowing());
		assertFalse(backend.requested().contains(BASE + "onemy.action?got=1"));

		shadowOf(web).getWebChromeClient().onJsAlert(web, BASE + "oneindex.action", BASE + "onemy.action?got=1",
				new JsResult(r -> {}));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Polls because the request completes asynchronously.
		idleUntil(() -> backend.requested().contains(BASE + "onemy.action?got=1"));
	}

	@Test
	public void profileTabShowsTheInviteCodeAndOpensEachEntry() throws Exception {
		signInSeededUser();
		launchMain();
		// Waits until the app has stored xtdBtn as "0" before reading the profile tab, whose
		// xtdLayout is checked below.
		idleUntil(() -> prefs().getString("xtdBtn", "").equals("0"));
		main.findViewById(R.id.tab_package).performClick();
		assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
		View profile = tab(ProfileFragment.class).getView();
		assertEquals("tester01", text(profile, R.id.userName));
		// The invite code is uid 10001 in hex, 0x2711, as SystemUtils.getHexUserId gives it.
		assertEquals("2711", text(profile, R.id.chitCode));
		assertEquals(View.GONE, profile.findViewById(R.id.btnLogin).getVisibility());
		assertEquals(View.VISIBLE, profile.findViewById(R.id.xtdLayout).getVisibility());

		profile.findViewById(R.id.txtShareCode).performClick();
		// Sharing the code asks first; the positive button copies the code to the clipboard.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("2711", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		profile.findViewById(R.id.ivQR).performClick();
		Dialog qr = ShadowDialog.getLatestDialog();
		assertTrue(qr.isShowing());
		// The QR dialog labels the user's id and shows a generated image.
		assertEquals("ID:10001", ((TextView) qr.findViewById(R.id.page_textview)).getText().toString());
		assertTrue(((ImageView) qr.findViewById(R.id.image_view)).getDrawable() != null);
		qr.dismiss();

		int[] entries = { R.id.inviteLayout, R.id.accountLayout, R.id.withdrawLayout };
		Class<?>[] screens = { InviteActivity.class, ScoreActivity.class, AccountActivity.class };
		for (int i = 0; i < entries.length; i++) {
			assertEquals(screens[i].getName(), tap(profile, entries[i]).getComponent().getClassName());
		}
		int[] records = { R.id.recordPendingLayout, R.id.recordDoneLayout, R.id.recordFailedLayout };
		for (int i = 0; i < records.length; i++) {
			Intent record = tap(profile, records[i]);
			assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
			// The three record entries open the same screen, told apart by order 0, 1 and 2.
			assertEquals(i, record.getIntExtra("order", -1));
		}
		// Parallel arrays: each entry and the page name it must open in WebActivity.
		int[] pageEntries = { R.id.scoreLayout, R.id.recordAllLayout, R.id.versionLayout };
		String[] pages = { "memberlvl", "gather", "xtdpage" };
		for (int i = 0; i < pages.length; i++) {
			Intent page = tap(profile, pageEntries[i]);
			assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
			assertTrue(page.getStringExtra("url").startsWith(BASE + pages[i] + ".action?"));
		}
		// a device model with spaces reaches the page whole, in a well-formed address
		ShadowBuild.setModel("Mi Note 3");
		String level = tap(profile, R.id.scoreLayout).getStringExtra("url");
		// The URI constructor throws on an unescaped space, so this line alone checks that the
		// address is well formed; getQueryParameter then decodes the model back.
		new URI(level);
		assertEquals("Mi Note 3", Uri.parse(level).getQueryParameter("deviceType"));
	}

	@Test
	public void settingsTabClearsTheCacheFilesAndOpensEachEntry() throws Exception {
		signInSeededUser();
		launchMain();
		// The app's folder on external storage. Creating a file in it works only because the
		// folder already exists after launch; createNewFile fails when the parent is missing.
		File dir = new File(Environment.getExternalStorageDirectory(), "LeZhuan");
		File apk = new File(dir, "old.apk");
		assertTrue(apk.createNewFile());
		main.findViewById(R.id.tab_mine).performClick();
		assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
		View settings = tab(SettingsFragment.class).getView();
		// 2.6 is also the version in the controlId key of the control-mode test.
		assertEquals("当前版本：2.6", text(settings, R.id.versionText));

		clearCache(settings, DialogInterface.BUTTON_POSITIVE);
		assertFalse(apk.exists());
		// Clearing deletes the files but leaves the logs folder in place.
		assertTrue(new File(dir, "logs").isDirectory());
		assertEquals(main.getString(R.string.alert_clear_cache_complete), ShadowToast.getTextOfLatestToast());

		int[] entries = { R.id.aboutLayout, R.id.helpLayout, R.id.feedbackLayout };
		Class<?>[] screens = { DirectActivity.class, HelpActivity.class, FeedbackActivity.class };
		for (int i = 0; i < entries.length; i++) {
			assertEquals(screens[i].getName(), tap(settings, entries[i]).getComponent().getClassName());
		}
		// The share entry opens the about-us page rather than a share sheet.
		assertTrue(tap(settings, R.id.shareLayout).getStringExtra("url").startsWith(BASE + "aboutus.action?"));
	}

	/** Cancel keeps the files; with no LeZhuan folder the app says there is nothing to clear. */
	@Test
	public void clearCacheCancelKeepsFilesAndAMissingFolderIsEmpty() throws Exception {
		signInSeededUser();
		launchMain();
		View settings = tab(SettingsFragment.class).getView();
		File dir = new File(Environment.getExternalStorageDirectory(), "LeZhuan");
		File apk = new File(dir, "old.apk");
		assertTrue(apk.createNewFile());
		clearCache(settings, DialogInterface.BUTTON_NEGATIVE);
		// The negative button leaves the files alone.
		assertTrue(apk.exists());

		for (File log : new File(dir, "logs").listFiles()) log.delete();
		// File.delete removes a folder only when it is empty. So the logs go first, then the apk,
		// the logs folder and finally the folder itself.
		assertTrue(apk.delete() && new File(dir, "logs").delete() && dir.delete());
		clearCache(settings, DialogInterface.BUTTON_POSITIVE);
		// With the folder gone, the app reports that there was nothing to clear.
		assertEquals(main.getString(R.string.alert_clear_cache_empty), ShadowToast.getTextOfLatestToast());
	}

	/** The download entry asks first; the apk's host is not the backend, so the download ends in the failure toast. */
	@Test
	public void downloadUpdateAsksThenReportsTheFailedDownload() throws Exception {
		signInSeededUser();
		launchMain();
		tab(SettingsFragment.class).getView().findViewById(R.id.downloadLayout).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The message is the lezhuan string. The download button then shows the downloading toast,
		// and an error shows the download-failed toast, as UpdateDownloader does.
		assertEquals(main.getString(R.string.lezhuan), shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast(main.getString(R.string.downloading)));
		// Polls because the download fails on a worker thread and its error toast comes later.
		idleUntil(() -> main.getString(R.string.lable_download_fail).equals(ShadowToast.getTextOfLatestToast()));
		// the package is fetched over HTTPS: no plain request for it crossed the network
		for (String uri : backend.requested()) assertFalse(uri, uri.endsWith(".apk"));
	}

	// ---- helpers ----

	private void launchMain() throws Exception {
		// The service is hosted before launch so that the activity's bindService finds it.
		hostTaskWatchService();
		main = launch(MainActivity.class, new Intent());
		// A non-empty exchange value means the start-up data has been stored; every test relies on
		// this wait.
		idleUntil(() -> !prefs().getExchange().equals(""));
	}

	private <T extends Fragment> T tab(Class<T> type) {
		// Fragments are found by type in the activity's support fragment manager; a missing one
		// fails with its class name.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) return type.cast(f);
		}
		throw new AssertionError(type.getName());
	}

	private MenuItem gridItem(int position) {
		GridView gridView = tab(HomeFragment.class).getView().findViewById(R.id.grid_view);
		// Items are the adapter's MenuItem objects, so title and label are read from data, not
		// from views.
		return (MenuItem) gridView.getAdapter().getItem(position);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private void drainStarted() {
		// Each call removes one intent from the queue, so the loop needs no body.
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
	}

	/** Taps the view and returns the screen it starts, or null. */
	private Intent tap(View root, int id) {
		drainStarted();
		root.findViewById(id).performClick();
		// Idles once so that a click which posts its work to the main thread has started its
		// screen before the queue is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(main).getNextStartedActivity();
	}

	private PopupWindow openMenu(WebPageFragment earn) {
		earn.getView().findViewById(R.id.menu_wrap).performClick();
		// The most recent popup is taken as the menu this click just opened.
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		return menu;
	}

	private void clearCache(View settings, int button) {
		settings.findViewById(R.id.clearCacheLayout).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Every clear starts with the same confirmation message, which is checked before the
		// button is pressed.
		assertEquals(main.getString(R.string.alert_clear_cache), shadowOf(confirm).getMessage().toString());
		confirm.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The backend's live state (seed, users), to set up a case the seed lacks. */
	private Object backendState(String field) throws Exception {
		// Backend keeps its state in private fields. Reflection returns the live objects, so edits
		// take effect at once.
		Field f = backend.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return f.get(backend);
	}

	/** A request to the backend through the proxy setting, as the app makes it. */
	private static String get(String endpoint) throws Exception {
		// URL.openStream follows the http.proxyPort property that AppTestCase sets, so this
		// request reaches the backend the same way the app's requests do.
		try (InputStream in = new URL(BASE + endpoint).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The \A delimiter matches only the start of input, so next() returns the whole body
			// as one token.
			return s.useDelimiter("\\A").next();
		}
	}
}
