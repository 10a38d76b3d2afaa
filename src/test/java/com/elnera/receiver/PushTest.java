/*
 * Drives the push receiver the way the system would: each test builds a push broadcast, and push()
 * finds the manifest receiver for it, delivers it to a fresh instance and drains the main looper.
 * The tests then check three things: the results in prefs, in the message store and on the fake
 * backend, the next activity the app started, and the logged replies. Notification broadcasts are
 * keyed by notification id, and an opened broadcast relies on the message a received broadcast or
 * the test saved under that id.
 */
package com.elnera.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.elnera.AppTestCase;
import com.elnera.cache.PushMsgDao;
import com.elnera.model.PushMsg;
import com.elnera.ui.MessageActivity;
import com.elnera.ui.RecordActivity;
import com.elnera.ui.WebActivity;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** J49: the broadcasts the push service sends reach MyPushMessageReceiver through the manifest. */
public class PushTest extends AppTestCase {

	@Test
	public void registrationIdIsStoredAndSentToTheServer() throws Exception {
		// A signed-in user is needed so the receiver has a uid to send the registration id with.
		signInSeededUser();
		push(new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "1a0018970a"));
		// The upload completes later than push() returns, so the test polls the fake backend until
		// user 10001 holds the id, and only then checks the local copy.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return backend.user("10001").optString("regid").equals("1a0018970a");
			}
		});
		assertEquals("1a0018970a", prefs().getString("regid", ""));
	}

	@Test
	public void refusedRegistrationIsTriedFiveTimesAndNoneWithoutAUser() throws Exception {
		// No user is signed in here, so nothing is stored locally.
		push(new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "1a0018970a"));
		assertEquals("", prefs().getString("regid", ""));

		// This uid is not the seeded user's, so the backend refuses the registration and the
		// receiver retries.
		prefs().setUid("99999");
		push(new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "1a0018970a"));
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return replies() >= 5;
			}
		});
		// Checking for exactly 5 after waiting for at least 5 shows that no sixth reply had been
		// logged by then. The id is still kept locally even though every attempt was refused.
		assertEquals(5, replies());
		assertEquals("1a0018970a", prefs().getString("regid", ""));
	}

	@Test
	public void openedNotificationShowsItsPageOnce() throws Exception {
		// A received notification carries its content as JSON in EXTRA_EXTRA and is stored under
		// its notification id, here 7, before anything is opened.
		push(notification(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 7)
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"4\",\"title\":\"新活动\",\"content\":\"点击查看\","
						+ "\"url\":\"http://api.service.example/sharepage.action\"}"));
		assertEquals("新活动", PushMsgDao.getInstance(app).getPushMsg("7").getTitle());

		push(notification(JPushInterface.ACTION_NOTIFICATION_OPENED, 7));
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("新活动", page.getStringExtra("title"));
		assertEquals("http://api.service.example/sharepage.action", page.getStringExtra("url"));
		// Opening the message marks it with isPush "1", which is what stops the second open below
		// from starting another screen.
		assertEquals("1", PushMsgDao.getInstance(app).getPushMsg("7").getIsPush());
		push(notification(JPushInterface.ACTION_NOTIFICATION_OPENED, 7));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void eachTypeOpensItsScreenAndIncompleteOnesAreDropped() throws Exception {
		signInSeededUser();
		// The array is indexed by type - 1. Type 4 is skipped in the loop because it opens a web
		// page from its stored url, as the test above shows, so its null entry is never read.
		String[] screens = { WebActivity.class.getName(), MessageActivity.class.getName(),
				MessageActivity.class.getName(), null, RecordActivity.class.getName() };
		for (int type = 1; type <= 5; type++) {
			if (type == 4) continue;
			// Each message is saved directly with its id and type both set to the loop value, so
			// the opened broadcast for that id finds it.
			PushMsgDao.getInstance(app).savePushMsg(new PushMsg("" + type, "t", "c", "", "" + type, "0"));
			push(notification(JPushInterface.ACTION_NOTIFICATION_OPENED, type));
			Intent screen = shadowOf(app).getNextStartedActivity();
			assertEquals(screens[type - 1], screen.getComponent().getClassName());
			if (type == 1) {
				assertEquals("任务进度明细", screen.getStringExtra("title"));
				assertEquals(true, screen.getStringExtra("url").startsWith("http://api.service.example/finishlist.action?"));
			}
			// The int extra is 3 - type: type 2 passes 1 and type 3 passes 0.
			if (type == 2 || type == 3) assertEquals(3 - type, screen.getIntExtra("type", -1));
			if (type == 5) assertEquals(1, screen.getIntExtra("order", -1));
		}
		// This type-2 message has a title but no content, so it is not stored. Opening its id then
		// finds nothing and starts no screen.
		push(notification(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 8)
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"2\",\"title\":\"回复\"}"));
		assertNull(PushMsgDao.getInstance(app).getPushMsg("8"));
		push(notification(JPushInterface.ACTION_NOTIFICATION_OPENED, 8));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	private static Intent notification(String action, int id) {
		return new Intent(action).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, id);
	}

	/**
	 * Plays the system's part for the push service's broadcast to the app's package category: the
	 * receiver the manifest declares for it gets it, a new instance as on a device.
	 */
	private void push(Intent intent) throws Exception {
		// The broadcast only matches the manifest's intent filter with this category, and without
		// it the query below would find no receiver.
		intent.addCategory("com.elnera.ssh");
		List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		// Exactly one receiver must match, so a second matching receiver, or none, fails the test
		// here instead of silently picking one.
		assertEquals(1, found.size());
		((BroadcastReceiver) Class.forName(found.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
		// Work the receiver posted to the main thread runs here, before the caller's assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Replies of jpushinfo the receiver has handled. */
	private static int replies() {
		// One log line per server reply is counted: only lines under this tag that start with
		// "jpush result=" count.
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LeZhuan")) {
			if (item.msg.startsWith("jpush result=")) n++;
		}
		return n;
	}
}
