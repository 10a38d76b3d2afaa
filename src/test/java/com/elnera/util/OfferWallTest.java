/*
 * Checks the offer-wall list screen and the DR wall screen under Robolectric. The list tests open
 * WallActivity, click rows by task id through clickWall, then check the started activity and
 * service, the user id OfferWallManager builds, and the dialogs and toasts shown. The DR tests
 * press back through back() and watch the activity finish, and the service test follows which
 * services and broadcasts DRService starts and sends. Stored preferences and the OfferWallManager
 * singleton carry over between launches within a test, so later steps depend on earlier ones.
 */
package com.elnera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elnera.AppTestCase;
import com.elnera.R;
import com.elnera.model.DataTask;
import com.elnera.ui.WallActivity;
import com.sellevo.dr.sdk.DRActivity;
import com.sellevo.dr.sdk.DRService;
import com.sellevo.dr.sdk.ProcessService;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J26 offer-wall list and dispatch, J51 the DR wall screen and its keep-alive service. */
public class OfferWallTest extends AppTestCase {

	/**
	 * Clicks the adapter position whose DataTask id equals wallId, using a row view from getView
	 * with no recycled view and the position doubling as the row id; no match throws, so a wall
	 * missing from the list fails the test rather than clicking nothing.
	 */
	private static void clickWall(ListView list, int wallId) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((DataTask) list.getAdapter().getItem(i)).getId() == wallId) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		}
		throw new AssertionError("no wall " + wallId);
	}

	/**
	 * A full press, down then up, so the activity sees the back key whichever half it acts on.
	 */
	private static void back(DRActivity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void wallListOpensDrWallWithUserIdFromStoredIp() throws Exception {
		signInSeededUser();
		prefs().setIp("10.1.2.3");
		// the task list MainActivity requested on start is still on its way
		TaskManager.getInstance(app).requestTasks(null);
		WallActivity w = launch(WallActivity.class, new Intent());
		// the loading dialog, shown before the notice
		Dialog loading = ShadowDialog.getShownDialogs().get(0);
		assertFalse(loading instanceof AlertDialog);
		idleUntil(() -> !TaskManager.getInstance(app).isRequesting());
		assertFalse(loading.isShowing());
		ListView list = (ListView) w.findViewById(R.id.listView);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, list.getVisibility());
		// the IP lookup host answers 404: the app falls back to the stored IP
		clickWall(list, 738);
		Intent dr = nextStarted(w);
		assertEquals(DRActivity.class.getName(), dr.getComponent().getClassName());
		assertEquals(1, dr.getIntExtra("type", -1));
		// The last part matches the stored IP read as a 32-bit number: 10·16777216 + 1·65536 +
		// 2·256 + 3 = 167838211.
		assertEquals("uid_10001_167838211", OfferWallManager.getInstance(app).userId);
		assertEquals(DRService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// the wall list is closed; the next list screen opens the wall from itself
		w.finish();
		WallActivity again = launch(WallActivity.class, new Intent());
		clickWall((ListView) again.findViewById(R.id.listView), 738);
		assertEquals(DRActivity.class.getName(), nextStarted(again).getComponent().getClassName());
		// Reads the private static singleton by reflection: once the second list screen opens the
		// wall, the manager's context must be that new activity, not the finished one.
		Field single = OfferWallManager.class.getDeclaredField("instance");
		single.setAccessible(true);
		assertSame(again, ((OfferWallManager) single.get(null)).context);

		// an IP reply that does not read falls back to the stored IP as well
		OfferWallManager walls = OfferWallManager.getInstance(again);
		walls.userId = null;
		new UidCallback(walls).onSuccess("var returnCitySN = {\"cip\": \"10.9.8.7\"};");
		assertEquals("uid_10001_167838211", walls.userId);
		assertEquals(DRActivity.class.getName(), nextStarted(again).getComponent().getClassName());
	}

	/** The one-time notice, refresh of an empty list, and a wall id the app does not know. */
	@Test
	public void wallNoticeRefreshAndUnknownWall() throws Exception {
		signInSeededUser();
		WallActivity w = launch(WallActivity.class, new Intent());
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.jifen), shadowOf(notice).getMessage().toString());
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button leaves noticetimes unset, so the notice returns on the next launch.
		assertFalse(prefs().getBoolean("noticetimes", false));
		final ListView list = (ListView) w.findViewById(R.id.listView);
		assertEquals(View.GONE, list.getVisibility());
		w.findViewById(R.id.refresh_text).performClick();
		idleUntil(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(4, list.getAdapter().getCount());
		// Wall 999 is listed but unknown to the app: it shows the wall_unable toast and starts no
		// activity.
		clickWall(list, 999);
		idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals(app.getString(R.string.wall_unable), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(w).getNextStartedActivity());

		// Without the reset, getLatestAlertDialog could return the first launch's notice.
		ShadowAlertDialog.reset();
		launch(WallActivity.class, new Intent());
		notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.norepeat), notice.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// The negative button sets noticetimes; with it set, the third launch shows no notice.
		notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(prefs().getBoolean("noticetimes", false));
		ShadowAlertDialog.reset();
		launch(WallActivity.class, new Intent());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void drWallShowsContainerAndClosesOnBack() {
		DRActivity a = launch(DRActivity.class, new Intent().putExtra("type", 1));
		ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		// The wall container is two levels under the content view's first child; a plain view
		// tagged 18 is added there as the wall's detail view.
		ViewGroup wall = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
		// the wall's detail view (tag 18) goes first, then the screen
		View detail = new View(a);
		detail.setTag(Integer.valueOf(18));
		wall.addView(detail);
		back(a);
		assertNull(wall.findViewWithTag(Integer.valueOf(18)));
		assertFalse(a.isFinishing());
		back(a);
		assertTrue(a.isFinishing());

		DRActivity closed = launch(DRActivity.class, new Intent().putExtra("type", 1));
		closed.didViewClose(null);
		assertTrue(closed.isFinishing());
		// Without the type extra the activity finishes as soon as it is launched.
		assertTrue(launch(DRActivity.class, new Intent()).isFinishing());
	}

	@Test
	public void drServiceKeepsWatchdogAlive() {
		ServiceController<DRService> service = Robolectric.buildService(DRService.class).create();
		// Creating the service starts ProcessService; getNextStartedService removes what it
		// returns, so the check after the com.dead1 broadcast sees a second start caused by it.
		assertEquals(ProcessService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		app.sendBroadcast(new Intent("com.dead1"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ProcessService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		service.destroy();
		// The broadcast list also holds the com.dead1 intent sent above, so every intent is
		// scanned for the com.dead2 one that destroying the service sends.
		boolean sent = false;
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			sent |= "com.dead2".equals(i.getAction());
		}
		assertTrue(sent);
	}
}
