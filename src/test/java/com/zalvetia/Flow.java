package com.zalvetia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rest.core.RestFactory;
import com.zalvetia.center.PasswordLoading;
import com.zalvetia.framework.ListviewLoading;
import com.zalvetia.framework.LoginActivity;
import com.zalvetia.framework.LoginLoadingActivity;
import com.zalvetia.framework.MyTaskActivity;
import com.zalvetia.framework.PhoneSureActivity;
import com.zalvetia.framework.R;
import com.zalvetia.task.CheckTicketActivity;
import com.zalvetia.task.OrderLoading;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.TicketServer;

/**
 * Follows the app's intents under Robolectric against the server stand-in: builds the screen a
 * screen started, waits for a loader's thread and hands its result back to the screen that asked.
 */
public class Flow {
	/**
	 * Shared by all tests in the JVM, so each test reloads its data instead of starting a new
	 * server.
	 */
	private static TicketServer server;

	/** The server stand-in, started once per test JVM (again after offline()), loaded with the given data. */
	public static TicketServer server(String data) throws Exception {
		if (server == null) {
			server = new TicketServer(data);
			RestFactory.setHttpAddress(server.url());
			// RestFactory caches its instance in a static field. Clearing it makes the next
			// getInstance use the new address.
			Field instance = RestFactory.class.getDeclaredField("restFactory");
			instance.setAccessible(true);
			instance.set(null, null);
		} else {
			// Reloading drops whatever the previous test changed on the server.
			server.load(data);
		}
		// Every test starts logged out.
		RestFactory.getInstance().setLoginKey(null);
		return server;
	}

	/** Stops the server stand-in, so that calls throw; the next server(...) starts a new one. */
	public static void offline() {
		server.stop();
		server = null;
	}

	/** Types a name and password on a new login screen and presses login. */
	public static LoginActivity submitLogin(String name, String password, boolean remember) {
		LoginActivity login = start(LoginActivity.class, new Intent());
		type(login, R.id.login_user_edit, name);
		type(login, R.id.login_passwd_edit, password);
		((CheckBox) login.findViewById(R.id.remember_passwd)).setChecked(remember);
		click(login, R.id.login_btn);
		return login;
	}

	/** Logs in through the login screen and returns the trip screen with its list loaded. */
	public static MyTaskActivity login(String name, String password) throws Exception {
		LoginActivity login = submitLogin(name, password, false);
		// The login screen starts its loader, and the loader starts the trip screen. The second
		// follow builds the trip screen's own list load.
		MyTaskActivity tasks = (MyTaskActivity) follow(follow(login));
		follow(tasks);
		return tasks;
	}

	/** Logs in, starts today's first trip and opens the check-in screen of a station (0: all stations). */
	public static CheckTicketActivity checkTicket(int station) throws Exception {
		MyTaskActivity tasks = login("zhangsan", "123456");
		row((ListView) tasks.findViewById(R.id.listView1), 0).findViewById(R.id.buttonStart).performClick();
		// The start button leads to two screens in turn. The second is the station list.
		follow(tasks);
		Activity stations = follow(tasks);
		follow(stations);
		ListView worklist = (ListView) stations.findViewById(R.id.worklist);
		worklist.performItemClick(row(worklist, station), station, station);
		CheckTicketActivity check = (CheckTicketActivity) follow(stations);
		follow(check);
		return check;
	}

	/** Scans a code with the camera stand-in and returns the screen that the scan led to. */
	public static Activity scan(Activity caller, int button, String code) throws Exception {
		click(caller, button);
		Activity capture = follow(caller);
		// The capture screen's content holds a text field at child 0 and its confirm button at
		// child 1.
		ViewGroup layout = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
		((TextView) layout.getChildAt(0)).setText(code);
		layout.getChildAt(1).performClick();
		answer(capture, caller);
		return follow(caller);
	}

	/** Scans a ticket's code on the check-in screen and returns its order screen, loaded. */
	public static PhoneSureActivity order(CheckTicketActivity check, String code) throws Exception {
		scan(check, R.id.scan_code, code);
		PhoneSureActivity sure = (PhoneSureActivity) follow(check);
		follow(sure);
		return sure;
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() takes the screen through create, start and resume, so its views are laid out.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}

	/** Builds the screen that was started last-but-not-yet-followed; a loader is run and answers its caller. */
	public static Activity follow(Activity caller) throws Exception {
		idle();
		// getNextStartedActivity removes the intent, so every started screen is followed once. A
		// second call returns the next one.
		Intent intent = shadowOf(caller).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no screen was started");
		}
		Activity next = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		// These screens run a thread and then finish. Their result must be handed back by hand, as
		// Robolectric does not return results by itself.
		if (next instanceof OrderLoading || next instanceof ListviewLoading || next instanceof LoginLoadingActivity
				|| next instanceof PasswordLoading) {
			waitFor(next::isFinishing);
			answer(next, caller);
		}
		return next;
	}

	/** Follows screens until one of the class is built. */
	public static <T extends Activity> T followTo(Activity caller, Class<T> cls) throws Exception {
		for (int i = 0; i < 10; i++) {
			Activity next = follow(caller);
			if (cls.isInstance(next)) {
				return cls.cast(next);
			}
		}
		throw new AssertionError("never reached " + cls.getSimpleName());
	}

	/** Hands a finished screen's result to the screen that started it. */
	public static void answer(Activity finished, Activity caller) {
		// The caller's first intent is passed so Robolectric can match the result to its request
		// code.
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		idle();
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// About 10 s at most: 500 rounds of 20 ms, plus the time spent idling.
		for (int i = 0; i < 500; i++) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	public static void idle() {
		// Runs only what is already queued. Posts from other threads land when a later idle runs,
		// so waitFor idles every round.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
		idle();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The text of the latest toast, whether a ToastView or a plain one. */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		View view = toast.getView();
		return view != null && view.findViewById(R.id.toast_text) != null ? text(view, R.id.toast_text) : ShadowToast.getTextOfLatestToast();
	}

	public static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Expects a dialog to have been shown.
		return text(dialog.getWindow().getDecorView(), R.id.dialogText);
	}

	/** A list row's view, laid out by the list's adapter. */
	public static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row each time.
		return list.getAdapter().getView(position, null, list);
	}
}
