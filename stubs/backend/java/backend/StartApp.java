/*
 * The start command (README): runs the app under Robolectric, its host, against the backend
 * stand-in, as a fresh install on a device. It launches the manifest's launcher activity, lets the
 * splash run, follows each screen the app opens next and prints what each shows: the visible
 * texts of its views, of any dialog, and the toasts. It plays the host's part only; where a screen
 * waits for the user (the guide's start button, the try-it button) it taps it and says so.
 * Run: mvn -B -q test -Dtest=StartApp (a JUnit class for Robolectric's runner; its name keeps it out
 * of the plain `mvn -B test`).
 */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
	/** Buttons the start command taps for the user, by screen: the view's id name. */
	private static final String[][] USER_TAPS = { { "GuideActivity", "imageButton_start" },
			{ "UserModeActivity", "mode_switch_button" } };

	private Application app;
	private int toastsShown;
	private final List<Dialog> dialogsShown = new ArrayList<Dialog>();

	@Test
	public void start() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// the device: its id, and the system creating a service when the app binds to it
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "start-device-1");
		System.setProperty("robolectric.bindRealServices", "true");
		Backend backend = Backend.start();
		try {
			Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			System.out.println("== launcher activity: " + next.getComponent().getClassName());
			ActivityController<? extends Activity> current = null;
			for (int screens = 0; next != null && screens < 10; screens++) {
				if (current != null) {
					current.pause().stop();
					if (current.get().isFinishing()) current.destroy();
				}
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				current = Robolectric.buildActivity(type, next).setup();
				next = settle(current.get());
				print(current.get(), true);
				if (next == null) next = answerAsUser(current.get());
			}
		} finally {
			backend.stop();
		}
	}

	/**
	 * Runs the main looper, and the clock with it (the splash takes 3 s), until the app opens
	 * another screen, or has no request to the backend under way and nothing on the screen has
	 * changed for 5 s of its time.
	 */
	private Intent settle(Activity activity) throws Exception {
		String last = null;
		int steady = 0;
		long deadline = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) return next;
			String now = ShadowToast.shownToastCount() + " " + ShadowDialog.getShownDialogs().size()
					+ texts(activity.getWindow().getDecorView(), new ArrayList<String>());
			if (requestsUnderWay() || !now.equals(last)) {
				last = now;
				steady = 0;
			} else if (++steady >= 10) {
				return null;
			}
			Thread.sleep(20);
		}
		return null;
	}

	/** Whether xUtils, which carries the app's requests, has one running or queued. */
	private static boolean requestsUnderWay() {
		for (String name : new String[] { "HTTP_EXECUTOR", "CACHE_EXECUTOR" }) {
			ThreadPoolExecutor pool = ((PriorityExecutor) ReflectionHelpers.getStaticField(HttpTask.class, name)).getThreadPoolExecutor();
			if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) return true;
		}
		return false;
	}

	private Intent answerAsUser(Activity activity) throws Exception {
		for (String[] tap : USER_TAPS) {
			if (!tap[0].equals(activity.getClass().getSimpleName())) continue;
			int id = activity.getResources().getIdentifier(tap[1], "id", activity.getPackageName());
			View button = activity.findViewById(id);
			for (View v = button; v.getParent() instanceof View; v = (View) v.getParent()) {
				ViewPager pager = v.getParent() instanceof ViewPager ? (ViewPager) v.getParent() : null;
				if (pager != null && pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
					System.out.println("   [start command, as the user: swipes to the last page]");
					pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
					print(activity, true);
				}
			}
			System.out.println("   [start command, as the user: taps " + tap[1] + "]");
			button.performClick();
			Intent next = settle(activity);
			print(activity, false);
			return next;
		}
		return null;
	}

	/** Prints the screen's visible texts (with all), then the dialogs and toasts not printed yet. */
	private void print(Activity activity, boolean all) {
		if (all) {
			System.out.println("== screen " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (closing)" : ""));
			for (String t : texts(activity.getWindow().getDecorView(), new ArrayList<String>())) System.out.println("   " + t);
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialogsShown.contains(dialog) || !dialog.isShowing()) continue;
			dialogsShown.add(dialog);
			System.out.println("   dialog:");
			for (String t : texts(dialog.getWindow().getDecorView(), new ArrayList<String>())) System.out.println("     " + t);
		}
		List<Toast> toasts = shadowOf(app).getShownToasts();
		for (; toastsShown < toasts.size(); toastsShown++) {
			System.out.println("   toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsShown)), "text"));
		}
	}

	/** The texts of the visible TextViews (Buttons among them) under the view; of a pager, its current page. */
	private static List<String> texts(View view, List<String> out) {
		if (view == null || view.getVisibility() != View.VISIBLE) return out;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim().replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) texts(child, out);
			}
		}
		return out;
	}
}
