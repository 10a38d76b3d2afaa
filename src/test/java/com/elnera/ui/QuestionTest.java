/*
 * Exercises the daily question screen with the seeded user and the fake backend: loading the
 * question and its image, wrong and right answers, the reward and merchant dialogs, and the
 * once-a-day rule kept in the addate preference. open waits until the answer button shows, which
 * marks the question as loaded, and option opens the choices before finding one by its text.
 */
package com.elnera.ui;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elnera.util.SystemUtils;

import java.util.Date;

import org.junit.Test;

/** J30 daily question: the question with its image, the answer, the money dialog and the buttons. */
public class QuestionTest extends JobTestSupport {

	private QuestionActivity open() throws Exception {
		signInSeededUser();
		final QuestionActivity a = launch(QuestionActivity.class, new Intent(app, QuestionActivity.class));
		idleUntil(() -> a.findViewById(R.id.answer_button).getVisibility() == View.VISIBLE);
		assertTrue(!a.loadingDialog.isShowing());
		return a;
	}

	private static TextView option(QuestionActivity a, String text) {
		a.findViewById(R.id.answer_button).performClick();
		// The four option views are searched by text, so the tests do not depend on the order the
		// choices are shown in.
		for (int id : new int[] { R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4 }) {
			if (((TextView) a.findViewById(id)).getText().toString().equals(text)) {
				return (TextView) a.findViewById(id);
			}
		}
		throw new AssertionError(text + " is not an option");
	}

	@Test
	public void rightAnswerPaysThenNextFindsNoMoreQuestionsToday() throws Exception {
		final QuestionActivity a = open();
		assertEquals("http://img.service.example/q1.png", a.question.getImg());
		// the network fails on the first try: that is said, and the answer can be sent again
		networkDown();
		option(a, "乌龙奶茶").performClick();
		// A failed send shows the network toast and leaves the options usable, so the same answer
		// can go again.
		idleUntil(() -> "网络通信异常，请稍后重试".equals(toast()));
		networkUp();
		option(a, "乌龙奶茶").performClick();
		idleUntil(() -> dialog() != null && !a.loadingDialog.isShowing());
		assertEquals("|回答正确！本题奖励2000个", dialogText());
		// 5002000 is the seeded 5000000 points plus the 2000 reward.
		assertEquals(5002000, backend.points("10001"));
		press(BUTTON_POSITIVE);
		// After the positive button no further question is found today, so the empty image page
		// shows.
		idleUntil(() -> a.findViewById(R.id.image_holder).getVisibility() == View.VISIBLE);
		// Today's date is stored under addate, which keeps the screen on the empty page for the
		// rest of the day.
		assertEquals(SystemUtils.formatDate(new Date()), prefs().getString("addate", ""));
	}

	@Test
	public void wrongAnswerMerchantAndQuit() throws Exception {
		final QuestionActivity a = open();
		option(a, "咖啡").performClick();
		// A wrong answer only toasts and hides the options; no answer record is sent.
		assertEquals("回答错误，再想想", toast());
		assertEquals(View.GONE, a.optionsView.getVisibility());
		assertEquals(0, backend.records("10001", "answers").size());

		a.findViewById(R.id.refresh_button).performClick();
		assertEquals("商家信息|Example Tea\n示例路1号\nhttp://api.service.example/sharepage.action\n02000000001", dialogText());
		// The negative button of the merchant dialog opens the merchant's link.
		press(BUTTON_NEGATIVE);
		Intent page = nextStarted(a);
		assertEquals("http://api.service.example/sharepage.action", page.getStringExtra("url"));

		option(a, "乌龙奶茶").performClick();
		idleUntil(() -> dialog().isShowing() && dialogText().contains("2000"));
		// On the reward dialog the negative button leaves the screen.
		press(BUTTON_NEGATIVE);
		assertTrue(a.isFinishing());
	}

	@Test
	public void answeredTodayShowsTheEmptyPageAndTitleBackLeaves() throws Exception {
		signInSeededUser();
		prefs().putString("addate", SystemUtils.formatDate(new Date()));
		QuestionActivity a = launch(QuestionActivity.class, new Intent(app, QuestionActivity.class));
		assertEquals(View.VISIBLE, a.findViewById(R.id.image_holder).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.answer_button).getVisibility());
		a.findViewById(R.id.title_bar_left_button1).performClick();
		assertTrue(a.isFinishing());
	}
}
