/*
 * Covers grabbing a red bag, its paged records and the two red-bag web pages, with the seeded user
 * and the fake backend. open signs in, launches the grab screen and waits for its loading dialog
 * to close, and text reads a label by id. The seeded user starts with 12 red records, which the
 * records-page count and the second-grab check both rely on.
 */
package com.elnera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;

/** J31 grab a red bag, J32 its records, J33 the red-bag pages. */
public class RedBagTest extends JobTestSupport {

	private RobRedBagActivity open() throws Exception {
		signInSeededUser();
		final RobRedBagActivity a = launch(RobRedBagActivity.class, new Intent(app, RobRedBagActivity.class));
		idleUntil(() -> !a.loadingDialog.isShowing());
		return a;
	}

	private static String text(RobRedBagActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void grabShowsTheAmountAndBackReloadsTheState() throws Exception {
		final RobRedBagActivity a = open();
		assertEquals("19000", text(a, R.id.redbag_reward_amount));
		assertEquals("5", text(a, R.id.redbag_reward_count));
		assertEquals("抢红包", a.actionButton.getText().toString());
		a.actionButton.performClick();
		idleUntil(() -> a.popup != null);
		assertEquals("8000", ((TextView) a.popup.getContentView().findViewById(R.id.popup_redbag_amount)).getText().toString());
		// 5008000 is the seeded 5000000 points plus the 8000 just grabbed.
		assertEquals(5008000, backend.points("10001"));
		a.popup.getContentView().findViewById(R.id.popup_redbag_back_button).performClick();
		// Back from the popup closes it and reloads the state: one chance fewer and the button
		// disabled.
		idleUntil(() -> !a.loadingDialog.isShowing());
		assertFalse(a.popup.isShowing());
		assertEquals("4", text(a, R.id.redbag_reward_count));
		assertEquals("还没开始", a.actionButton.getText().toString());
		assertFalse(a.actionButton.isEnabled());
	}

	@Test
	public void aSecondBagTheSameDayIsRefused() throws Exception {
		final RobRedBagActivity a = open();
		a.actionButton.performClick();
		idleUntil(() -> a.popup != null);
		a.popup.dismiss();
		a.actionButton.performClick();
		idleUntil(() -> dialog() != null && !a.loadingDialog.isShowing());
		assertEquals("|今天已经抢过红包了", dialogText());
		// 13 red records minus the 12 seeded leaves the single successful grab, so the refused one
		// added none.
		assertEquals(1, backend.records("10001", "red").size() - 12);
	}

	@Test
	public void networkErrorsCloseTheSpinner() throws Exception {
		signInSeededUser();
		networkDown();
		final RobRedBagActivity a = launch(RobRedBagActivity.class, new Intent(app, RobRedBagActivity.class));
		// Both the load and the grab fail, each must still close the loading dialog, and no popup
		// is made.
		idleUntil(() -> !a.loadingDialog.isShowing());
		a.actionButton.performClick();
		idleUntil(() -> !a.loadingDialog.isShowing());
		assertEquals(null, a.popup);
	}

	@Test
	public void recordsLoadPageByPageUntilTheLast() throws Exception {
		RobRedBagActivity bag = open();
		bag.findViewById(R.id.redbag_reward_entry).performClick();
		Intent next = nextStarted(bag);
		final RedBagRewardInfoActivity a = launch(RedBagRewardInfoActivity.class, next);
		final ListView list = (ListView) a.findViewById(R.id.reward_list);
		idleUntil(() -> a.records.size() == 10);
		// The total shows with a thousands separator, and the count says 12 while only the first
		// page of 10 is loaded, so page is 1.
		assertEquals("8,750", ((TextView) a.findViewById(R.id.redpack_amount)).getText().toString());
		assertEquals("12个", ((TextView) a.findViewById(R.id.record_count)).getText().toString());
		assertEquals(1, a.page);

		networkDown();
		// Scrolling to the last loaded row asks for the next page; with the network down it fails
		// with the network toast and the footer stops loading.
		scroll(list, 9);
		idleUntil(() -> !loading(a));
		assertEquals("网络通信异常，请稍后重试", toast());
		networkUp();
		// Scrolling away and back to the end asks for the page again.
		scroll(list, 0);
		scroll(list, 9);
		idleUntil(() -> a.records.size() == 12);
		// After the last 2 rows arrive page is -1, and a further scroll to the end starts no load.
		assertEquals(-1, a.page);
		scroll(list, 11);
		assertFalse(loading(a));
		assertEquals(12, a.records.size());
	}

	/** Whether the list still waits for a page (the footer spinner of RefreshLayout). */
	private static boolean loading(RedBagRewardInfoActivity a) throws Exception {
		// RefreshLayout keeps its loading flag in a private field, so it is read by reflection and
		// breaks if that field is renamed.
		Field f = a.refreshLayout.getClass().getDeclaredField("loading");
		f.setAccessible(true);
		return f.getBoolean(a.refreshLayout);
	}

	@Test
	public void redBagPagesLoadAndLinkToTheHistory() throws Exception {
		signInSeededUser();
		RedbagActivity a = launch(RedbagActivity.class, new Intent(app, RedbagActivity.class));
		WebView web = (WebView) a.findViewById(R.id.webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://api.service.example/redbagindex.action?"));
		// The finished page is signalled by hand, which must close the loading dialog.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertFalse(a.loadingDialog.isShowing());
		a.findViewById(R.id.redbag_layout_entry).performClick();
		RedbagListActivity list = launch(RedbagListActivity.class, nextStarted(a));
		web = (WebView) list.findViewById(R.id.webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://api.service.example/redbaglist.action?"));
	}
}
