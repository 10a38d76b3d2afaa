/*
 * Drives the account screens against the fake backend: binding a mobile, the account overview, and
 * its phone, QQ and Alipay change screens, and the inviter code. Each screen test signs in a user
 * through prefs, fills fields through the type() helper, clicks, and waits with idleUntil. It then
 * checks the toast or dialog shown, the value stored in prefs, the backend's user record, and any
 * broadcast sent. Code countdown timers are cancelled once started so they stop ticking during the
 * rest of the test. The last test checks the validation and payout-date rules directly.
 */
package com.elnera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnera.AppTestCase;
import com.elnera.R;
import com.elnera.util.SystemUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J39 bind mobile, J40-J43 account and its change screens, J44 inviter code; the rules they rest on. */
public class AccountTest extends AppTestCase {

	/**
	 * Text is set directly on the EditText, so any text watchers the screen attached fire as if
	 * the user had typed it.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** User 10002 (nothing bound) on its own device. */
	private void signInUser2() {
		prefs().setUid("10002");
		prefs().setDeviceId("seed-device-2");
		prefs().setUsername("player_02");
	}

	/**
	 * The intent names the class explicitly, so the screen is started with no extras.
	 */
	private <T extends Activity> T open(Class<T> type) {
		return launch(type, new Intent(app, type));
	}

	@Test
	public void bindMobileSendsACodeCountsDownAndStoresTheMobile() throws Exception {
		signInUser2();
		final BindMobileActivity a = open(BindMobileActivity.class);
		// Seven digits are too few to enable the code button. The eleven below make it clickable.
		type(a, R.id.mobileEdit, "1390000");
		assertFalse(a.findViewById(R.id.codeButton).isClickable());
		type(a, R.id.mobileEdit, "13900000002");
		assertTrue(a.findViewById(R.id.codeButton).isClickable());
		a.findViewById(R.id.codeButton).performClick();
		assertFalse(a.findViewById(R.id.codeButton).isEnabled());
		// The button label turns into a countdown ending with the seconds-left text once the
		// backend has accepted the request. The timer is then cancelled so it stops ticking, and
		// the number field stays locked in the meantime.
		idleUntil(() -> text(a, R.id.codeButton).endsWith(a.getString(R.string.text_second_left)));
		a.countdownTimer.cancel();
		assertFalse(a.findViewById(R.id.mobileEdit).isEnabled());

		// The code comes from what the fake backend sent, so the bind is expected to succeed.
		type(a, R.id.codeEdit, backend.smsCode("13900000002"));
		a.findViewById(R.id.bindButton).performClick();
		idleUntil(a::isFinishing);
		assertEquals("13900000002", prefs().getMobile());
		assertEquals("13900000002", backend.user("10002").getString("mobile"));
		// Binding also sends the applist broadcast so other parts of the app refresh.
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.elnera.applist".equals(i.getAction())));
	}

	@Test
	public void bindMobileRefusesAShortNumberAndAWrongCode() throws Exception {
		signInUser2();
		final BindMobileActivity a = open(BindMobileActivity.class);
		type(a, R.id.mobileEdit, "1390000");
		a.findViewById(R.id.codeButton).performClick();
		// An incomplete number is refused before any request, with a length toast. Binding without
		// a valid number shows a separate error toast.
		assertEquals(a.getString(R.string.bind_mobile_length), ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.bindButton).performClick();
		assertEquals(a.getString(R.string.bind_mobile_err), ShadowToast.getTextOfLatestToast());

		type(a, R.id.mobileEdit, "13900000002");
		a.findViewById(R.id.codeButton).performClick();
		idleUntil(() -> a.countdownTimer != null);
		a.countdownTimer.cancel();
		String code = backend.smsCode("13900000002");
		// The submitted code always differs from the sent one: "111111" if the real code is
		// "000000", otherwise "000000".
		type(a, R.id.codeEdit, code.equals("000000") ? "111111" : "000000");
		a.findViewById(R.id.bindButton).performClick();
		idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		// A refused code leaves the screen open and stores the number neither locally nor on the
		// backend.
		assertEquals("", prefs().getMobile());
		assertEquals("", backend.user("10002").optString("mobile"));
	}

	@Test
	public void codeButtonsComeBackAfterANetworkError() throws Exception {
		signInSeededUser();
		// With the network down, both code requests fail, and the buttons must become enabled
		// again with their original labels instead of staying in countdown.
		networkDown();
		final BindMobileActivity bind = open(BindMobileActivity.class);
		type(bind, R.id.mobileEdit, "13900000002");
		bind.findViewById(R.id.codeButton).performClick();
		idleUntil(() -> bind.findViewById(R.id.codeButton).isEnabled());
		assertEquals(bind.getString(R.string.get_vcode), text(bind, R.id.codeButton));

		final UpdatePhoneActivity phone = open(UpdatePhoneActivity.class);
		type(phone, R.id.phone_input, "13900000009");
		phone.findViewById(R.id.sendcode_button).performClick();
		assertFalse(phone.findViewById(R.id.sendcode_button).isEnabled());
		idleUntil(() -> phone.findViewById(R.id.sendcode_button).isEnabled());
		assertEquals(phone.getString(R.string.text_button_get_code), text(phone, R.id.sendcode_button));
	}

	@Test
	public void accountShowsTheStoredValuesAndOpensEachChangeScreen() throws Exception {
		signInSeededUser();
		prefs().setMobile("13800000001");
		prefs().setQq("100012345");
		prefs().setAlipay("tester01@example.com");
		AccountActivity a = open(AccountActivity.class);
		assertEquals("13800000001", text(a, R.id.phone_text));
		assertEquals("100012345", text(a, R.id.qq_text));
		assertEquals("tester01@example.com", text(a, R.id.alipay_text));
		// The bank card row is hidden. The three rows below open their screens in the order of the
		// two arrays.
		assertEquals(View.GONE, a.findViewById(R.id.banka_layout).getVisibility());
		int[] rows = { R.id.phone_layout, R.id.qq_layout, R.id.alipay_layout };
		Class<?>[] screens = { UpdatePhoneActivity.class, UpdateQqActivity.class, UpdateZfbActivity.class };
		for (int i = 0; i < rows.length; i++) {
			a.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void updatePhoneChecksTheCodeAndStoresTheNewNumber() throws Exception {
		signInSeededUser();
		prefs().setMobile("13800000001");
		final UpdatePhoneActivity a = open(UpdatePhoneActivity.class);
		type(a, R.id.phone_input, "13900000009");
		a.findViewById(R.id.sendcode_button).performClick();
		idleUntil(() -> text(a, R.id.sendcode_button).endsWith(a.getString(R.string.msg_retry_send)));
		a.countdownTimer.cancel();

		type(a, R.id.code_input, backend.smsCode("13900000009"));
		a.findViewById(R.id.submit_button).performClick();
		// Submitting first asks for confirmation in a dialog whose message ends with the new
		// number. The negative button is the one that goes ahead here.
		assertEquals(a.getString(R.string.notice_update_ok) + "13900000009", shadowOf(dialog()).getMessage().toString());
		press(AlertDialog.BUTTON_NEGATIVE);
		idleUntil(a::isFinishing);
		assertEquals("13900000009", prefs().getMobile());
		assertEquals("13900000009", backend.user("10001").getString("mobile"));
	}

	@Test
	public void updateQqSavesAValidNumber() throws Exception {
		signInSeededUser();
		final UpdateQqActivity a = open(UpdateQqActivity.class);
		type(a, R.id.qq_input, "987654321");
		a.findViewById(R.id.submit_button).performClick();
		assertEquals(a.getString(R.string.updateqq), shadowOf(dialog()).getTitle());
		press(AlertDialog.BUTTON_NEGATIVE);
		// Saving happens after the dialog is confirmed, so the test waits on prefs before reading
		// the backend.
		idleUntil(() -> prefs().getQq().equals("987654321"));
		assertEquals("987654321", backend.user("10001").getString("qq"));
		assertEquals(a.getString(R.string.message_save_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateAlipaySavesAccountAndName() throws Exception {
		signInSeededUser();
		final UpdateZfbActivity a = open(UpdateZfbActivity.class);
		type(a, R.id.account_input, "13912345678");
		// The account here is a mobile number. The name is stored on the backend as aliname.
		type(a, R.id.name_input, "李四");
		a.findViewById(R.id.submit_button).performClick();
		assertEquals(a.getString(R.string.updatezf), shadowOf(dialog()).getTitle());
		press(AlertDialog.BUTTON_NEGATIVE);
		idleUntil(() -> prefs().getAlipay().equals("13912345678"));
		assertEquals("13912345678", backend.user("10001").getString("alipay"));
		assertEquals("李四", backend.user("10001").getString("aliname"));
	}

	@Test
	public void changeScreensRefuseInvalidInput() throws Exception {
		signInSeededUser();
		UpdateQqActivity qq = open(UpdateQqActivity.class);
		// "01234" starts with 0, which isValidQq rejects, so no confirmation dialog appears.
		type(qq, R.id.qq_input, "01234");
		qq.findViewById(R.id.submit_button).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		UpdateZfbActivity zfb = open(UpdateZfbActivity.class);
		// "lisi" is neither a mobile number nor an email, so a toast refuses it.
		type(zfb, R.id.account_input, "lisi");
		zfb.findViewById(R.id.submit_button).performClick();
		assertEquals(zfb.getString(R.string.validzfb), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		UpdatePhoneActivity phone = open(UpdatePhoneActivity.class);
		type(phone, R.id.phone_input, "12345");
		phone.findViewById(R.id.sendcode_button).performClick();
		assertEquals(phone.getString(R.string.warning_mobile_invalid), ShadowToast.getTextOfLatestToast());
		phone.findViewById(R.id.submit_button).performClick();
		assertEquals(phone.getString(R.string.warning_code_no), ShadowToast.getTextOfLatestToast());
		// The backend still holds the seeded user's values, so none of the refused inputs reached
		// it.
		assertEquals("100012345", backend.user("10001").getString("qq"));
		assertEquals("tester01@example.com", backend.user("10001").getString("alipay"));
	}

	@Test
	public void inviteCodeIsBoundAndTheScreenClosesWithOk() throws Exception {
		signInUser2();
		final InviteActivity a = open(InviteActivity.class);
		type(a, R.id.et_invite, "2711");
		a.findViewById(R.id.btn_submit).performClick();
		idleUntil(a::isFinishing);
		// A successful bind closes the screen with RESULT_OK and sends the score broadcast.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("2711", prefs().getString("inviter", ""));
		assertEquals("2711", backend.user("10002").getString("inviter"));
		assertEquals("邀请码填写成功", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.elnera.score".equals(i.getAction())));
	}

	@Test
	public void inviteShowsErrorsAndTakesTheFixedCode() throws Exception {
		signInSeededUser();
		final InviteActivity a = open(InviteActivity.class);
		// Submitting an empty field shows the input prompt without sending a request.
		a.findViewById(R.id.btn_submit).performClick();
		assertEquals(a.getString(R.string.msg_invite_input), ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_invite, "2711");
		a.findViewById(R.id.btn_submit).performClick();
		// The seeded user's request with 2711 is refused, and the screen stays open.
		idleUntil(() -> "不能填写自己的邀请码".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());

		// This button submits a fixed code instead of the typed one, and the result is stored both
		// locally and on the backend.
		a.findViewById(R.id.btn_send_invite).performClick();
		idleUntil(a::isFinishing);
		assertEquals("275c2fc", prefs().getString("inviter", ""));
		assertEquals("275c2fc", backend.user("10001").getString("inviter"));
	}

	@Test
	public void accountRules() throws Exception {
		// A mobile number passes only with eleven digits starting 13 here. Ten or twelve digits,
		// or a 12 prefix, fail.
		assertTrue(SystemUtils.isValidMobile("13800000001"));
		assertFalse(SystemUtils.isValidMobile("1380000000"));
		assertFalse(SystemUtils.isValidMobile("12800000001"));
		assertFalse(SystemUtils.isValidMobile("138000000012"));
		// An email needs an @ and a dotted domain.
		assertTrue(SystemUtils.isValidEmail("tester01@example.com"));
		assertTrue(SystemUtils.isValidEmail("a.b+c@mail.example.cn"));
		assertFalse(SystemUtils.isValidEmail("tester01@example"));
		assertFalse(SystemUtils.isValidEmail("tester01.example.com"));
		// A QQ number needs at least five digits, with no leading zero and no letters.
		assertTrue(SystemUtils.isValidQq("10001"));
		assertFalse(SystemUtils.isValidQq("1000"));
		assertFalse(SystemUtils.isValidQq("01234567"));
		assertFalse(SystemUtils.isValidQq("12345a"));

		// The payout date: after today, on a weekday, at most three days on (Friday to Monday).
		Calendar day = Calendar.getInstance();
		// The date is parsed as local midnight of that day.
		day.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(SystemUtils.getNextWorkingDay()));
		int dow = day.get(Calendar.DAY_OF_WEEK);
		assertTrue(dow != Calendar.SATURDAY && dow != Calendar.SUNDAY);
		// The time from now to that midnight is divided down to whole days, plus one. For example,
		// Friday at 15:00 to Monday gives 57 hours, which is 2 days, plus one makes 3. Tuesday at
		// 15:00 to Wednesday gives 9 hours, which is 0 days, plus one makes 1.
		long days = (day.getTimeInMillis() - System.currentTimeMillis()) / 86400000L + 1;
		assertTrue(String.valueOf(days), days >= 1 && days <= 3);
	}
}
