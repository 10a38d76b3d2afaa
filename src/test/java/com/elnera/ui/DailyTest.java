/*
 * Drives the daily task screen, its scratch card and the sign-in screen under Robolectric with
 * native graphics, checking both what the user sees and what the backend records. Each test picks
 * a uid in prefs, launches the activity and then waits with idleUntil for the loading dialog, a
 * toast or a dialog before asserting, because replies arrive later on the main looper. State is
 * shared through prefs (uid, signdate, scratch_score) and through the backend object, whose
 * records and balances show whether a server-side action happened exactly once. The list, icon and
 * text helpers read views by id so each assertion stays on one line.
 */
package com.elnera.ui;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnera.model.DiaItem;
import com.elnera.util.SystemUtils;
import com.elnera.widget.GuaGuaKa;

import java.util.Date;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** J27 daily tasks, J28 scratch card, J29 sign-in screen, against the backend stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DailyTest extends JobTestSupport {

	private TodayTaskActivity open(String uid) throws Exception {
		// The uid must be stored before launch, because the load started when the activity is
		// created reads it.
		prefs().setUid(uid);
		final TodayTaskActivity a = launch(TodayTaskActivity.class, new Intent(app, TodayTaskActivity.class));
		// Waiting for the loading dialog to close, rather than idling a fixed time, means the task
		// list and header are filled once this returns.
		idleUntil(() -> !a.loadingDialog.isShowing());
		return a;
	}

	private static ListView list(TodayTaskActivity a) {
		return (ListView) a.findViewById(R.id.list_views);
	}

	private static int icon(TodayTaskActivity a, int id) {
		// Compares the resource id the drawable was created from, so assertions can name drawables
		// such as level2 instead of comparing pixels.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String text(TodayTaskActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void signInRowThenRewardPaysOnceAndMovesTheDoneRowLast() throws Exception {
		signInSeededUser();
		final TodayTaskActivity a = open("10001");
		// The seeded user gets six rows; the header shows two scratches, the level 2 icon and the
		// 10 progress image.
		assertEquals(6, list(a).getAdapter().getCount());
		assertEquals("可刮奖 2 次", text(a, R.id.score_text));
		assertEquals(R.drawable.level2, icon(a, R.id.level_icon));
		assertEquals(R.drawable.progress_10, icon(a, R.id.progress_icon));

		// Row 0 starts as the sign-in row; clicking it signs in, shows a toast and a dialog, and
		// stores today's date under signdate.
		list(a).performItemClick(null, 0, 0);
		idleUntil(() -> dialog() != null);
		assertEquals("签到成功\n本月已签到1次", toast());
		assertEquals(SystemUtils.formatDate(new Date()), prefs().getString("signdate", ""));
		press(BUTTON_POSITIVE);
		// Once the dialog is closed, the row's action button becomes visible; clicking it claims
		// the task reward.
		final View button = list(a).getChildAt(0).findViewById(R.id.action_button);
		idleUntil(() -> button.getVisibility() == View.VISIBLE);
		button.performClick();
		idleUntil(() -> dialogText().contains("恭喜获得 2 积分"));
		// The backend balance of 22 diamonds confirms the reward of 2 was paid once.
		assertEquals(22, backend.user("10001").getInt("diamonds"));
		press(BUTTON_POSITIVE);
		// When the sign-in task, id 1, reaches state 2 it is sorted to the last of the six rows,
		// and the row now first is still open.
		idleUntil(() -> a.taskItems.get(5).getState() == 2);
		assertEquals(1, a.taskItems.get(5).getId());
		assertEquals(0, a.taskItems.get(0).getState());
	}

	@Test
	public void doneItemsSortAfterOpenOnesWhicheverWayTheyAreCompared() {
		DiaItem done = new DiaItem(1, 2, 1, "a", 2, 1, 1), ready = new DiaItem(2, 1, 2, "b", 5, 3, 0),
				waiting = new DiaItem(3, 0, 6, "c", 3, 1, 0);
		// The done item must compare greater from both sides, while two open items compare equal
		// although their other fields differ, so only being done decides the order.
		assertTrue(done.compareTo(ready) > 0);
		assertTrue(ready.compareTo(done) < 0);
		assertTrue(done.compareTo(waiting) > 0);
		assertEquals(0, ready.compareTo(waiting));
	}

	@Test
	public void signingInTwiceADayIsRefusedByTheAppThenByTheServer() throws Exception {
		signInSeededUser();
		TodayTaskActivity a = open("10001");
		list(a).performItemClick(null, 0, 0);
		idleUntil(() -> dialog() != null);
		press(BUTTON_POSITIVE);
		// A second click the same day is refused locally from signdate, before any request.
		list(a).performItemClick(null, 0, 0);
		assertEquals("今天已经签到过了", toast());
		// Clearing signdate gets past the local check so the request reaches the server, which
		// must refuse it as well; only one sign record exists afterwards.
		prefs().putString("signdate", "");
		list(a).performItemClick(null, 0, 0);
		// The toast text is the same either way, so the wait also needs the loading dialog to
		// close, showing the server's reply has been handled.
		idleUntil(() -> "今天已经签到过了".equals(toast()) && !a.loadingDialog.isShowing());
		assertEquals(1, backend.records("10001", "sign").size());
	}

	@Test
	public void rowsAndLinksOpenTheirScreens() throws Exception {
		signInSeededUser();
		TodayTaskActivity a = open("10001");
		// a result arriving before any share from this screen is taken in quietly
		a.onActivityResult(1, android.app.Activity.RESULT_CANCELED, null);
		// a row that showed a one-time task, reused for the scratch-card row, shows its line
		int oneTime = 0, scratch = 0;
		// Finds the rows of task ids 1 and 8 wherever the sort placed them.
		for (int i = 0; i < a.taskItems.size(); i++) {
			if (a.taskItems.get(i).getId() == 1) oneTime = i;
			if (a.taskItems.get(i).getId() == 8) scratch = i;
		}
		// Passing the one-time row's view as convertView checks that the adapter resets
		// reward_count's visibility when it reuses a row.
		View row = list(a).getAdapter().getView(scratch, list(a).getAdapter().getView(oneTime, null, list(a)), list(a));
		assertEquals(View.VISIBLE, row.findViewById(R.id.reward_count).getVisibility());

		// Rows are clicked by position: rows 1, 2 and 4 start their own screens, row 3 shares
		// instead, and row 5 starts nothing.
		list(a).performItemClick(null, 1, 1);
		assertEquals(TaskActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		list(a).performItemClick(null, 2, 2);
		assertEquals(1, nextStarted(a).getIntExtra("pageindex", 0));
		list(a).performItemClick(null, 4, 4);
		assertEquals(BfExchangeActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		list(a).performItemClick(null, 3, 3);
		// Row 3 starts no activity; shared() finds the finished share in the app log.
		assertTrue(shared());
		list(a).performItemClick(null, 5, 5);
		assertEquals(null, shadowOf(a).getNextStartedActivity());

		a.findViewById(R.id.share_text).performClick();
		Intent page = nextStarted(a);
		assertEquals("分享", page.getStringExtra("title"));
		// The share link opens the web screen with a title and a detail URL that carries the uid
		// as a query parameter.
		assertTrue(page.getStringExtra("url"), page.getStringExtra("url").matches("http://api.service.example/daydetail.action\\?.*uid=10001.*"));
		a.findViewById(R.id.invite_text).performClick();
		assertTrue(nextStarted(a).getStringExtra("url").startsWith("http://api.service.example/dayrecord.action?"));
	}

	@Test
	public void linksReloadWhileTheDailyPageHasNotLoaded() throws Exception {
		// Uid 99999 is unknown to the backend, so no rows load; a link tapped then starts nothing
		// and shows the loading dialog again, because the screen reloads.
		TodayTaskActivity a = open("99999");
		assertEquals(0, a.taskItems.size());
		a.findViewById(R.id.sign_text).performClick();
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		assertTrue(a.loadingDialog.isShowing());
	}

	@Test
	public void aReplyWithABrokenRowKeepsTheList() throws Exception {
		TodayTaskActivity a = open("10001");
		int rows = a.taskItems.size();
		// The second task has only an id, so parsing the reply fails; the callback must keep the
		// rows it had instead of replacing them with part of a list.
		new TodayTaskLoadCallback(a).onSuccess("{\"recordUrl\":\"\",\"detailUrl\":\"\",\"drawUrl\":\"\",\"playUrl\":\"\","
				+ "\"resultUrl\":\"\",\"total\":0,\"exchange\":0,\"today\":0,\"tasks\":[{\"id\":1,\"state\":1,"
				+ "\"type\":1,\"title\":\"t\",\"diamond\":2,\"times\":1,\"finish\":0},{\"id\":2}]}");
		assertEquals(rows, a.taskItems.size());
		assertEquals(rows, list(a).getAdapter().getCount());
	}

	@Test
	public void tooFewDiamondsShowNoScratchCard() throws Exception {
		// User 10002 has too few diamonds: the scratch-card button is gone and the header shows
		// zero scratches, level 1 and the empty progress image.
		TodayTaskActivity a = open("10002");
		assertEquals(View.GONE, a.findViewById(R.id.bonus_button).getVisibility());
		assertEquals("可刮奖 0 次", text(a, R.id.score_text));
		assertEquals(R.drawable.level1, icon(a, R.id.level_icon));
		assertEquals(R.drawable.progress_0, icon(a, R.id.progress_icon));
	}

	/** Strokes the card row by row, letting it draw as the screen would, then lifts the finger. */
	private static void scratchAll(GuaGuaKa card, Canvas screen) {
		// Zigzags across the full width every 30 pixels, with the return stroke 15 lower, and runs
		// 20 past the bottom; a card 100 high gets strokes at y 0, 30, 60, 90 and 120.
		touch(card, MotionEvent.ACTION_DOWN, 0, 0);
		for (int y = 0; y <= card.getHeight() + 20; y += 30) {
			touch(card, MotionEvent.ACTION_MOVE, card.getWidth(), y);
			touch(card, MotionEvent.ACTION_MOVE, 0, y + 15);
		}
		card.draw(screen);
		touch(card, MotionEvent.ACTION_UP, 0, 0);
	}

	@Test
	public void scratchCardPaysItsValueOnceADay() throws Exception {
		signInSeededUser();
		final TodayTaskActivity a = open("10001");
		// The bonus button fetches the card, whose value is stored in prefs as scratch_score
		// before any scratching and must be positive.
		a.findViewById(R.id.bonus_button).performClick();
		idleUntil(() -> !a.loadingDialog.isShowing());
		final long value = prefs().getLong("scratch_score", 0);
		assertTrue(value > 0);
		final GuaGuaKa card = a.scratchCard;
		// An off-screen ARGB bitmap of the card's size gives the card a canvas to draw on, as a
		// screen would.
		final Canvas screen = new Canvas(Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888));
		scratchAll(card, screen);
		// The card is drawn on every pass of the wait, so drawing goes on until the result dialog
		// appears.
		idleUntil(() -> {
			card.draw(screen);
			return dialog() != null;
		});
		assertEquals("刮刮卡|恭喜刮中 " + value + " 积分，已计入余额", dialogText());
		// The backend balance rises by exactly the card value from 5000000, and scratch_score is
		// back to 0; the default of -1 shows the key was written rather than missing.
		assertEquals(5000000 + value, backend.points("10001"));
		assertEquals(0, prefs().getLong("scratch_score", -1));
		press(BUTTON_POSITIVE);
		idleUntil(() -> !a.loadingDialog.isShowing());

		// A second card the same day is refused, and the balance stays unchanged.
		a.findViewById(R.id.bonus_button).performClick();
		idleUntil(() -> !a.loadingDialog.isShowing());
		assertEquals("今天已经刮过了，明天再来", toast());
		assertEquals(5000000 + value, backend.points("10001"));
	}

	@Test
	public void signinScreenSignsOnceAndShowsTheSignedState() throws Exception {
		signInSeededUser();
		final SigninActivity a = launch(SigninActivity.class, new Intent(app, SigninActivity.class));
		// The button signs in; afterwards its label changes to the signed text and a second click
		// is refused locally.
		a.signButton.performClick();
		idleUntil(() -> toast() != null);
		assertEquals("签到成功\n本月已签到1次", toast());
		assertEquals("已签到", a.signButton.getText().toString());
		a.signButton.performClick();
		assertEquals("今天已经签到过了，明天再来吧", toast());
		// A fresh launch reads the stored signdate and starts with the signed-today label.
		assertEquals("今日已签到", launch(SigninActivity.class, new Intent(app, SigninActivity.class)).signButton.getText().toString());

		// With signdate cleared the screen offers signing again; the server refuses it, the label
		// stays unsigned and only one sign record exists.
		prefs().putString("signdate", "");
		final SigninActivity again = launch(SigninActivity.class, new Intent(app, SigninActivity.class));
		again.signButton.performClick();
		idleUntil(() -> "今天已经签到过了".equals(toast()));
		assertEquals("签到", again.signButton.getText().toString());
		assertEquals(1, backend.records("10001", "sign").size());
	}
}
