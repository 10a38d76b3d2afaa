/*
 * Drives the start-up and account screens under Robolectric. Each test seeds preferences, the
 * device id or connectivity through AppTestCase helpers, then checks the activity a screen starts,
 * the toasts, dialogs and broadcasts it leaves, and what ends up in preferences or the test
 * backend. The main looper runs only when a test idles it, so splash delays and dialog listeners
 * take effect only after an explicit idle. Network replies arrive asynchronously and are awaited
 * with idleUntil rather than a fixed wait.
 */
package com.elnera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.elnera.AppTestCase;
import com.elnera.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J1-J5: the launcher, the first-run guide, try it / log in, register and log in. */
public class StartAndAccountTest extends AppTestCase {

	/** Starts the manifest's launcher activity as the home screen does, and lets the 3 s splash run. */
	private FirstActivity launchFromHomeScreen() {
		// Resolving the launch intent from the package manager, instead of naming the class, also
		// checks that the manifest makes FirstActivity the launcher entry.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(FirstActivity.class.getName(), launcher.getComponent().getClassName());
		FirstActivity first = launch(FirstActivity.class, launcher);
		// Callers read the next started activity as soon as this returns, so the delayed step must
		// already have run by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return first;
	}

	/**
	 * Scans every broadcast the application has sent during the test and returns the first with a
	 * matching action, or null when none matches; the j1 tests rely on null to prove no shortcut
	 * was requested.
	 */
	private Intent broadcast(String action) {
		for (Intent i : shadowOf(app).getBroadcastIntents()) if (action.equals(i.getAction())) return i;
		return null;
	}

	/**
	 * Sets the field's text in one step, without key events.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Taps a dialog button; the dialog hands the tap to its listener through the main looper. */
	static void tap(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Without this idle the listener has not run yet, and assertions right after a tap would
		// still see the old state.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Throws ClassCastException if the id does not belong to a TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void j1FirstLaunchCreatesShortcutAndOpensGuide() throws Exception {
		FirstActivity first = launchFromHomeScreen();

		// If no shortcut broadcast was sent this is null, and the next line fails with
		// NullPointerException rather than a clear assertion.
		Intent shortcut = broadcast("com.android.launcher.action.INSTALL_SHORTCUT");
		assertEquals("积分任务", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// The shortcut must point back at the launcher activity, so tapping it runs this same
		// start-up path.
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(FirstActivity.class.getName(), target.getComponent().getClassName());
		assertEquals("已在桌面创建快捷方式", ShadowToast.getTextOfLatestToast());
		assertEquals(GuideActivity.class.getName(), nextStarted(first).getComponent().getClassName());
		assertTrue(first.isFinishing());
		// A fresh install starts from zero launches, so one launch leaves the count at 1.
		assertEquals(1, prefs().getLaunchCount());
		assertEquals(DEVICE_ID, prefs().getDeviceId());
	}

	@Test
	public void j1LaterLaunchesGoToModeChoiceWithoutUserAndToMainWithOne() throws Exception {
		// A count of 1 marks an earlier launch, so no shortcut is requested and the guide is
		// skipped; with no user signed in, the next screen is the mode choice.
		prefs().setLaunchCount(1);
		assertEquals(UserModeActivity.class.getName(), nextStarted(launchFromHomeScreen()).getComponent().getClassName());
		assertNull(broadcast("com.android.launcher.action.INSTALL_SHORTCUT"));

		signInSeededUser();
		// With a signed-in user the app goes straight to main. The starting count of 1 plus two
		// launches gives 3.
		assertEquals(MainActivity.class.getName(), nextStarted(launchFromHomeScreen()).getComponent().getClassName());
		assertEquals(3, prefs().getLaunchCount());
	}

	@Test
	public void j1NoNetworkOffersRetryAndExit() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The connected network info is kept so it can be restored later, after the shadow reports
		// no network.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		FirstActivity first = launchFromHomeScreen();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络不可用", shadowOf(dialog).getTitle().toString());
		assertEquals("当前没有可用的网络，请检查网络设置后重试。", shadowOf(dialog).getMessage().toString());
		// Retry sits on the negative button and exit on the positive one; the tap calls below
		// depend on that order.
		assertEquals("重试", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// Nothing starts while the dialog is up.
		assertNull(shadowOf(first).getNextStartedActivity());

		// retry while still offline: the dialog comes again; once online the splash runs on
		tap(dialog, AlertDialog.BUTTON_NEGATIVE);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// A retry while still offline builds a fresh dialog instead of reshowing the old one.
		assertNotSame(dialog, again);
		shadowOf(cm).setActiveNetworkInfo(online);
		tap(again, AlertDialog.BUTTON_NEGATIVE);
		// The splash delay starts again after a successful retry, so another three seconds must
		// pass.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(GuideActivity.class.getName(), nextStarted(first).getComponent().getClassName());

		shadowOf(cm).setActiveNetworkInfo(null);
		// A second launch that is still offline is used to test the exit button.
		FirstActivity second = launchFromHomeScreen();
		tap(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(second.isFinishing());
		assertNull(shadowOf(second).getNextStartedActivity());
	}

	@Test
	public void j2GuideStartButtonOpensModeChoice() throws Exception {
		GuideActivity guide = launch(GuideActivity.class, new Intent());
		// The start button is on the second of the two pages, so the test reaches it through the
		// pages list rather than by swiping.
		assertEquals(2, ((ViewPager) guide.findViewById(R.id.guide_points_content)).getAdapter().getCount());

		guide.pages.get(1).findViewById(R.id.imageButton_start).performClick();

		assertEquals(UserModeActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void j3TryItCreatesAUserAndOpensMain() throws Exception {
		UserModeActivity mode = launch(UserModeActivity.class, new Intent());
		mode.findViewById(R.id.mode_switch_button).performClick();

		Intent main = nextStarted(mode);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The try-it path marks MainActivity's start with isnew set to true.
		assertTrue(main.getBooleanExtra("isnew", false));
		// The backend maps the device id to the new uid. Preferences must hold that same uid, with
		// totals stored as the string "0".
		final String uid = backend.uidOfDevice(DEVICE_ID);
		assertEquals(uid, prefs().getUid());
		assertEquals("0", prefs().getTotal());
		assertEquals("0", prefs().getExchange());
		// The app info upload happens after main has started, so the test polls until the backend
		// record gains an appinfo entry.
		idleUntil(() -> backend.user(uid).has("appinfo"));
	}

	@Test
	public void j3RefusedOpenappGoesToLoginAndTheOtherEntriesOpenTheirScreens() throws Exception {
		// this device already carries a registered account: try-it is refused
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "seed-device-1");
		UserModeActivity mode = launch(UserModeActivity.class, new Intent());
		mode.findViewById(R.id.mode_switch_button).performClick();

		Intent login = nextStarted(mode);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("该设备已注册账号，请登录", login.getStringExtra("errMsg"));
		// On refusal the uid stays an empty string, not null.
		assertEquals("", prefs().getUid());

		mode.findViewById(R.id.login_button).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(mode).getComponent().getClassName());
		mode.findViewById(R.id.forgot_button).performClick();
		Intent page = nextStarted(mode);
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		// The query string varies, so only the action prefix is checked.
		assertTrue(page.getStringExtra("url").startsWith("http://api.service.example/forgetAccount.action?"));
	}

	@Test
	public void j4RegisterStoresTheAccountAndTellsTheMainScreen() throws Exception {
		// The new account is keyed on the device id in preferences; the assertions look it up with
		// uidOfDevice.
		prefs().setDeviceId(DEVICE_ID);
		RegisterActivity register = launch(RegisterActivity.class, new Intent());
		type(register, R.id.register_username, "newbie_01");
		type(register, R.id.register_password, "pass1234");
		// The confirmation has spaces around it yet registration succeeds, so the two passwords
		// are compared after trimming.
		type(register, R.id.register_confirm, " pass1234 ");
		register.findViewById(R.id.register_button).performClick();

		// Registration finishes asynchronously, and the screen closing marks its end.
		idleUntil(register::isFinishing);
		String uid = backend.uidOfDevice(DEVICE_ID);
		assertEquals("newbie_01", backend.user(uid).getString("account"));
		assertEquals(uid, prefs().getUid());
		assertEquals("newbie_01", prefs().getUsername());
		// The main screen is told through broadcasts: app list and score refreshes, plus a toast
		// request with its text in the msg extra.
		assertTrue(broadcast("com.elnera.applist") != null && broadcast("com.elnera.score") != null);
		assertEquals("注册成功", broadcast("com.elnera.toast").getStringExtra("msg"));
	}

	@Test
	public void j4RegisterRulesAndServerRefusalAreShown() throws Exception {
		prefs().setDeviceId(DEVICE_ID);
		RegisterActivity register = launch(RegisterActivity.class, new Intent());
		// Each row holds username, password, confirmation and the expected message. "abc12" has 5
		// characters and "abcdefghijklmnop" has 16, probing both length bounds; "12345" is a
		// 5-character password; the last row is a mismatch.
		String[][] cases = { { "abc12", "pass1234", "pass1234", "用户名长度须为6到15位" },
				{ "abcdefghijklmnop", "pass1234", "pass1234", "用户名长度须为6到15位" },
				{ "abc-123", "pass1234", "pass1234", "用户名只能包含字母、数字和下划线" },
				{ "abc123", "12345", "12345", "密码长度须为6到20位" },
				{ "abc123", "pass1234", "pass1235", "两次输入的密码不一致" } };
		for (String[] c : cases) {
			type(register, R.id.register_username, c[0]);
			type(register, R.id.register_password, c[1]);
			type(register, R.id.register_confirm, c[2]);
			register.findViewById(R.id.register_button).performClick();
			// Each rejection appears both in the message view and as a toast.
			assertEquals(c[3], text(register, R.id.register_message));
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// The local checks stop every case before any request is sent, so the backend holds no
		// account for this device.
		assertNull(backend.uidOfDevice(DEVICE_ID));

		// tester01 is the seeded account, so this request reaches the server and is refused there.
		type(register, R.id.register_username, "tester01");
		type(register, R.id.register_password, "pass1234");
		type(register, R.id.register_confirm, "pass1234");
		register.findViewById(R.id.register_button).performClick();
		idleUntil(() -> text(register, R.id.register_message).equals("用户名已存在"));
		assertEquals("注册失败:用户名已存在", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(register.isFinishing());
		// A refused registration stores no username.
		assertEquals("", prefs().getUsername());

		networkDown();
		// Only the username changes; both password fields keep pass1234 from the previous attempt.
		type(register, R.id.register_username, "newbie_02");
		register.findViewById(R.id.register_button).performClick();
		idleUntil(() -> "网络通信异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(register.isFinishing());
	}

	@Test
	public void j5LoginWithTheShownAccount() throws Exception {
		prefs().setDeviceId("seed-device-1");
		LoginActivity login = launch(LoginActivity.class, new Intent());
		// The account field is et_email and the password field et_name. The account is filled in
		// asynchronously from the device's registration.
		idleUntil(() -> text(login, R.id.et_email).equals("tester01"));
		type(login, R.id.et_name, "secret123");
		login.findViewById(R.id.btn_login).performClick();

		assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals("10001", prefs().getUid());
		assertEquals("tester01", prefs().getUsername());
		assertEquals("100012345", prefs().getQq());
		assertEquals("tester01@example.com", prefs().getAlipay());
		// the password goes in the form body, not in the request's address
		for (String uri : backend.requested()) assertFalse(uri, uri.contains("secret123"));
	}

	@Test
	public void j5LoginMistakesAndRecoveryPages() throws Exception {
		prefs().setDeviceId(DEVICE_ID);
		LoginActivity login = launch(LoginActivity.class, new Intent());
		// The account is checked before the password, and each gap is reported with a toast.
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_email, "tester01");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		type(login, R.id.et_name, "wrong999");
		login.findViewById(R.id.btn_login).performClick();
		// A wrong password is refused by the server, so the test waits for the reply dialog.
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("登录失败:用户名或密码错误", shadowOf(dialog).getMessage().toString());
		// Dismissing the dialog clears the password, shows the reason in the hint view, stores no
		// uid and starts no screen.
		tap(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("", text(login, R.id.et_name));
		assertEquals("用户名或密码错误", text(login, R.id.tv_hint));
		assertEquals("", prefs().getUid());
		assertNull(shadowOf(login).getNextStartedActivity());

		// The two recovery links open pages with different actions.
		login.findViewById(R.id.tv_forget_password).performClick();
		assertTrue(nextStarted(login).getStringExtra("url").startsWith("http://api.service.example/forgetPass.action?"));
		login.findViewById(R.id.tv_forget_name).performClick();
		assertTrue(nextStarted(login).getStringExtra("url").startsWith("http://api.service.example/forgetAccount.action?"));
	}
}
