/*
 * Exercises the three tabs of the exchange screen and the points mall screen for the seeded user
 * 10001, who has 5,000,000 points. openExchange stores the prefs that an openapp reply would leave
 * and then launches; the tab, type and submit helpers reproduce user input. Each successful submit
 * waits for the stored exchange value to drop before checking the points shown, the backend
 * balance and the exchange record's payType. Validation cases compare the latest toast or dialog
 * text with string resources. The mall tests follow the mall button to registration, mobile
 * binding or the signed mall page, and check CreditActivity's colours and loaded URL.
 */
package com.elnera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elnera.AppTestCase;
import com.elnera.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J37 exchange centre (Alipay, QQ coins, phone bill) and J38 points mall. */
public class ExchangeTest extends AppTestCase {

	/** The seeded user 10001 as openapp leaves it: 5,000,000 points, mobile, QQ and Alipay stored. */
	private ExchangeActivity openExchange(boolean openapp) {
		// Sign-in always happens; only with openapp set are the balance and accounts stored, so
		// without it no balance exists and any amount fails the points check.
		signInSeededUser();
		if (openapp) {
			prefs().setExchange("5000000");
			prefs().setMobile("13800000001");
			prefs().setQq("100012345");
			prefs().setAlipay("tester01@example.com");
		}
		return launch(ExchangeActivity.class, new Intent(app, ExchangeActivity.class));
	}

	private static void tab(ExchangeActivity a, int tabId) {
		a.findViewById(tabId).performClick();
		// Idling after the click lets work posted by the tab switch run before the test reads or
		// types into that tab's fields.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void type(ExchangeActivity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Chooses the amount and taps the tab's submit button. */
	private static void submit(ExchangeActivity a, int groupId, int amountId, int submitId) {
		((RadioGroup) a.findViewById(groupId)).check(amountId);
		// The amount is checked first because the click validates the chosen amount.
		a.findViewById(submitId).performClick();
	}

	private String points(ExchangeActivity a) {
		return ((TextView) a.findViewById(R.id.pointsText)).getText().toString();
	}

	@Test
	public void alipayExchangeStoresTheNewBalanceAndOpensTheExchangeList() throws Exception {
		final ExchangeActivity a = openExchange(true);
		assertEquals("5000000", points(a));
		// The withdraw label opens a web page on the forgotten-password route before anything is
		// submitted.
		a.findViewById(R.id.withdraw_label).performClick();
		assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").contains("/forgetPass.action?"));

		type(a, R.id.remark_input, "张三");
		// With a remark and amount 10, submitting shows a confirm dialog whose message names the
		// stored account.
		submit(a, R.id.amount_group, R.id.withdraw_10, R.id.submit);
		assertEquals(a.getString(R.string.confirm_submit), shadowOf(dialog()).getTitle());
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("tester01@example.com"));
		// On this dialog the negative button confirms: pressing it sends the exchange, and the
		// stored balance falls from 5000000 to 4000000.
		press(AlertDialog.BUTTON_NEGATIVE);
		idleUntil(() -> prefs().getExchange().equals("4000000"));

		assertEquals("4000000", points(a));
		assertEquals(4000000, backend.points("10001"));
		// The first tab's exchange is recorded with payType 2; the third tab's uses 3.
		assertEquals("2", backend.records("10001", "exchanges").get(0).getString("payType"));
		// Success also sends the score broadcast that makes other screens reload the balance.
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.elnera.score".equals(i.getAction())));
		assertEquals(a.getString(R.string.success_title), shadowOf(dialog()).getTitle());
		// Closing the success dialog opens the exchange list page.
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").contains("/exchangelist.action?"));
	}

	@Test
	public void qqCoinAndPhoneBillTabsTakeTheChosenAmount() throws Exception {
		final ExchangeActivity a = openExchange(true);
		tab(a, R.id.secondTab);
		// The second tab's input is prefilled with the account stored by setQq.
		assertEquals("100012345", ((TextView) a.findViewById(R.id.mobile_input)).getText().toString());
		type(a, R.id.note, "备注");
		// Each unit of amount costs 100,000 points: amount 20 takes 5000000 to 3000000, then
		// amount 30 on the third tab takes it to 0.
		submit(a, R.id.rg_amount, R.id.amount20, R.id.submitButton);
		assertEquals(a.getString(R.string.dialog_withdraw_confirm), shadowOf(dialog()).getTitle());
		press(AlertDialog.BUTTON_NEGATIVE);
		idleUntil(() -> prefs().getExchange().equals("3000000"));
		assertEquals("3000000", points(a));

		tab(a, R.id.thirdTab);
		assertEquals("13800000001", ((TextView) a.findViewById(R.id.bill_phone)).getText().toString());
		type(a, R.id.remark_input, "张三");
		submit(a, R.id.amount_group, R.id.withdraw_30, R.id.submit);
		press(AlertDialog.BUTTON_NEGATIVE);
		idleUntil(() -> prefs().getExchange().equals("0"));
		assertEquals("0", points(a));
		assertEquals(0, backend.points("10001"));
		assertEquals("3", backend.records("10001", "exchanges").get(1).getString("payType"));
		assertEquals(a.getString(R.string.success_title), shadowOf(dialog()).getTitle());
	}

	@Test
	public void exchangeChecksAmountPointsAccountAndMobile() throws Exception {
		// Before the first openapp no balance is stored: every tab opens and any amount is too much.
		ExchangeActivity a = openExchange(false);
		// Submitting with no amount chosen fails before the points check.
		a.findViewById(R.id.submit).performClick();
		assertEquals(a.getString(R.string.validate_no_withdraw_amount), ShadowToast.getTextOfLatestToast());
		// With no balance stored, amount 10 fails the points check.
		submit(a, R.id.amount_group, R.id.withdraw_10, R.id.submit);
		assertEquals(a.getString(R.string.validate_no_enough_point), ShadowToast.getTextOfLatestToast());
		tab(a, R.id.secondTab);
		submit(a, R.id.rg_amount, R.id.amount10, R.id.submitButton);
		// The second tab reports the lack of points with its own string resource.
		assertEquals(a.getString(R.string.error_lacking_score), ShadowToast.getTextOfLatestToast());
		tab(a, R.id.thirdTab);
		// Phone and remark are filled so that only the points check can fail on the third tab.
		type(a, R.id.bill_phone, "13800000001");
		type(a, R.id.remark_input, "张三");
		submit(a, R.id.amount_group, R.id.withdraw_30, R.id.submit);
		assertEquals(a.getString(R.string.validate_no_enough_point), ShadowToast.getTextOfLatestToast());

		// The Alipay account must be a mobile or e-mail, and the one stored.
		a = openExchange(true);
		type(a, R.id.remark_input, "张三");
		// A plain name is neither a mobile number nor an e-mail address.
		type(a, R.id.account_input, "tester01");
		submit(a, R.id.amount_group, R.id.withdraw_10, R.id.submit);
		assertEquals(a.getString(R.string.validate_alipay_format), ShadowToast.getTextOfLatestToast());
		// A well-formed mobile number that differs from the stored account fails the match check.
		type(a, R.id.account_input, "13912345678");
		a.findViewById(R.id.submit).performClick();
		assertEquals(a.getString(R.string.alipay_not_match), ShadowToast.getTextOfLatestToast());

		// No bound mobile: the bind dialog leads to BindMobileActivity, and nothing is exchanged.
		prefs().setMobile("");
		type(a, R.id.account_input, "tester01@example.com");
		a.findViewById(R.id.submit).performClick();
		assertEquals(a.getString(R.string.bind_mobile_first), shadowOf(dialog()).getMessage().toString());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(BindMobileActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The balance is read from the backend, so a request sent in the background would also be
		// caught.
		assertEquals(5000000, backend.points("10001"));
	}

	@Test
	public void pointsMallOpensTheSignedMallPageWithItsColours() throws Exception {
		signInSeededUser();
		prefs().setMobile("13800000001");
		BfExchangeActivity a = launch(BfExchangeActivity.class, new Intent(app, BfExchangeActivity.class));
		// The intro page loads at once, while the balance arrives from a separate reply, hence the
		// wait for 5000000.
		assertTrue(shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl().contains("/exintro.action?"));
		idleUntil(() -> prefs().getExchange().equals("5000000"));

		// With enough points and a mobile, the button opens CreditActivity with an auto-login URL
		// carrying the uid, the credits and a signature.
		a.findViewById(R.id.exchangeButton).performClick();
		Intent mall = shadowOf(a).getNextStartedActivity();
		assertEquals(CreditActivity.class.getName(), mall.getComponent().getClassName());
		String url = mall.getStringExtra("url");
		assertTrue(url, url.startsWith("https://www.duiba.com.cn/autoLogin/autologin?"));
		assertTrue(url, url.contains("uid=10001") && url.contains("credits=5000000") && url.contains("sign="));

		CreditActivity credit = launch(CreditActivity.class, mall);
		// The colours are checked as exact ARGB ints, and the web view must load the very URL
		// passed in.
		assertEquals(0xffdf3f33, ((ColorDrawable) credit.findViewById(R.id.credit_nav_bar).getBackground()).getColor());
		assertEquals(0xffffffff, ((TextView) credit.findViewById(R.id.title_text)).getCurrentTextColor());
		assertEquals(url, shadowOf((WebView) credit.findViewById(R.id.webView)).getLastLoadedUrl());
		// Back finishes the mall screen.
		credit.findViewById(R.id.back).performClick();
		assertTrue(credit.isFinishing());
	}

	@Test
	public void pointsMallSendsToRegisterWarnsOfFewPointsAndAsksForAMobile() throws Exception {
		// User 10002: no account on this device yet, then 20,000 points.
		prefs().setUid("10002");
		// With no username stored the button sends the user to register; once a username exists,
		// 20000 points is too few, so a warning shows and no screen starts.
		prefs().setDeviceId("seed-device-2");
		BfExchangeActivity a = launch(BfExchangeActivity.class, new Intent(app, BfExchangeActivity.class));
		idleUntil(() -> prefs().getExchange().equals("20000"));
		a.findViewById(R.id.exchangeButton).performClick();
		assertEquals(RegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		prefs().setUsername("player_02");
		a.findViewById(R.id.exchangeButton).performClick();
		assertEquals(a.getString(R.string.exchange_ten), shadowOf(dialog()).getMessage().toString());
		assertEquals(null, shadowOf(a).getNextStartedActivity());

		// Enough points but no bound mobile.
		signInSeededUser();
		final BfExchangeActivity b = launch(BfExchangeActivity.class, new Intent(app, BfExchangeActivity.class));
		idleUntil(() -> prefs().getExchange().equals("5000000"));
		b.findViewById(R.id.exchangeButton).performClick();
		assertEquals(b.getString(R.string.bind_mobile_hint2), shadowOf(dialog()).getMessage().toString());
		// The negative button leads to BindMobileActivity, and the mall screen stays open.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(BindMobileActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
		assertFalse(b.isFinishing());
	}
}
