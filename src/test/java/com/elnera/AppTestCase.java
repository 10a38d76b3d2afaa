package com.elnera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.elnera.receiver.TaskWatchService;
import com.elnera.util.AppPreferences;
import com.nineoldandroids.animation.ValueAnimator;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

/**
 * Base of the job tests: the app as installed on a fresh device (its singletons reset), the
 * backend stand-in reached through the proxy setting, and helpers to run the main looper while the
 * app waits for the backend.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/** ANDROID_ID of the test device; the app uses it as its device id. */
	protected static final String DEVICE_ID = "test-device-7";

	/** Classes whose static singletons would carry a previous test's application and database. */
	private static final String[] SINGLETONS = { "com.elnera.cache.CacheDbHelper", "com.elnera.cache.AppTaskDao",
			"com.elnera.cache.JsonStrDao", "com.elnera.cache.TaskListDao", "com.elnera.cache.PushMsgDao",
			"com.elnera.util.TaskManager", "com.elnera.util.OfferWallManager", "com.elnera.util.RecordCache",
			"com.elnera.util.down.DownloadManager", "com.elnera.util.AppPreferences" };

	protected Application app;
	protected Backend backend;
	protected ServiceController<TaskWatchService> taskWatch;

	@Before
	public void freshInstallAndBackend() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// x.Ext keeps the first Application it is given; Robolectric reuses the statics.
		Field xApp = Class.forName("org.xutils.x$Ext").getDeclaredField("app");
		xApp.setAccessible(true);
		xApp.set(null, app);
		for (String name : SINGLETONS) {
			Class<?> c = Class.forName(name);
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		// An unfinished count-up (NineOldAndroids) of an earlier test would stall this test's ones.
		ValueAnimator.clearAllAnimations();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
		backend = Backend.start();
	}

	@After
	public void stopBackend() {
		backend.stop();
		if (taskWatch != null) {
			taskWatch.get().onUnbind(new Intent());
			taskWatch.destroy();
		}
	}

	/** Plays the system's part in MainActivity's bindService: the bound TaskWatchService answers. */
	protected TaskWatchService hostTaskWatchService() {
		taskWatch = Robolectric.buildService(TaskWatchService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TaskWatchService.class),
				taskWatch.get().onBind(new Intent()));
		return taskWatch.get();
	}

	protected AppPreferences prefs() {
		return AppPreferences.getInstance(app);
	}

	/** Stores the seeded user 10001 (tester01) as the signed-in user of this device. */
	protected void signInSeededUser() {
		prefs().setUid("10001");
		prefs().setDeviceId("seed-device-1");
		prefs().setUsername("tester01");
	}

	/** Points the app's proxy at a closed port: the network is down. */
	protected static void networkDown() throws Exception {
		ServerSocket s = new ServerSocket(0);
		s.close();
		System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
	}

	protected void networkUp() {
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
	}

	/** Runs the main looper until the condition holds (the backend answers on worker threads). */
	protected static void idleUntil(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting for the app");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the activity starts another one, and returns that intent. */
	protected static Intent nextStarted(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				next[0] = shadowOf(activity).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	protected static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Taps a button of the latest dialog (DialogHelper pairs its first label with the negative button). */
	protected static void press(int which) {
		dialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Creates, starts and resumes an activity with the given intent. */
	protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
