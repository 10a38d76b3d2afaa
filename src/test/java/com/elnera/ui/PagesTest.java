/*
 * Checks the promotion list, the promote page and the score page for the seeded user: list rows
 * open a page, toast or do nothing by their kind, and the two web screens act on what a page
 * passes to alert(). pageAlert stands in for that alert by calling the chrome client directly.
 */
package com.elnera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;

/** J34 promotions, J35 promote page, J36 score page. */
public class PagesTest extends JobTestSupport {

	/** What the page's alert(text) hands to the screen's chrome client. */
	private static void pageAlert(WebView web, String text) {
		// The JsResult gets a receiver that does nothing, so confirm or cancel calls from the
		// client go nowhere.
		shadowOf(web).getWebChromeClient().onJsAlert(web, shadowOf(web).getLastLoadedUrl(), text, new JsResult(r -> { }));
	}

	@Test
	public void liveRowOpensItsPageEndedRowToastsDividersDoNothing() throws Exception {
		signInSeededUser();
		final ActiveActivity a = launch(ActiveActivity.class, new Intent(app, ActiveActivity.class));
		idleUntil(() -> a.adapter != null && !a.loadingDialog.isShowing());
		ListView list = a.listView;
		// Four rows: a live promotion, an ended one, and rows that start nothing.
		assertEquals(4, list.getCount());
		// A tap a few pixels below a row's top lands on that row; row 1 is live and opens its
		// page.
		tap(list, 10, list.getChildAt(1).getTop() + 5);
		Intent page = nextStarted(a);
		assertEquals("活动专区", page.getStringExtra("title"));
		assertEquals("http://api.service.example/sharepage.action", page.getStringExtra("url"));
		tap(list, 10, list.getChildAt(2).getTop() + 5);
		assertEquals("活动已结束", toast());
		// Taps at the very top and, after scrolling, on the last row must start nothing; the final
		// null check covers both since the live row's intent was already taken.
		tap(list, 10, 2);
		list.scrollListBy(list.getHeight());
		// Scrolling by one full height brings position 3, the last of the four, into view.
		assertEquals(3, list.getLastVisiblePosition());
		tap(list, 10, list.getChildAt(list.getChildCount() - 1).getTop() + 2);
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void promotePageSharesAndCopiesWhatThePageAlerts() throws Exception {
		signInSeededUser();
		SpreadActivity a = launch(SpreadActivity.class, new Intent(app, SpreadActivity.class));
		WebView web = (WebView) a.findViewById(R.id.score_webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().matches("http://api.service.example/pop.action\\?.*uid=10001.*"));
		a.findViewById(R.id.spread_share_btn).performClick();
		assertTrue(shared());
		pageAlert(web, "邀请码 2711");
		// An alert shows a copy prompt instead of the page text, and its positive button copies
		// the alerted text.
		assertEquals("复制推广内容|复制后粘贴给好友，好友注册后您可获得奖励。", dialogText());
		press(DialogInterface.BUTTON_POSITIVE);
		ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("邀请码 2711", clip.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void scorePageSharesWhatThePageAlerts() throws Exception {
		signInSeededUser();
		ScoreActivity a = launch(ScoreActivity.class, new Intent(app, ScoreActivity.class));
		WebView web = (WebView) a.findViewById(R.id.score_webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://api.service.example/scorepage.action?"));
		// a result arriving before the page has alerted is taken in quietly
		a.onActivityResult(1, android.app.Activity.RESULT_CANCELED, null);
		pageAlert(web, "我的积分");
		// On the score page the alerted text leads to a share.
		assertTrue(shared());
	}
}
