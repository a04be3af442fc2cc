package com.lorbemex.upark.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.Gson;
import com.lorbemex.upark.app.api.ApiHttpClient;
import com.lorbemex.upark.app.util.FastClickUtils;
import com.lorbemex.upark.stubserver.StubServer;

/**
 * Test support: the stand-in server in-process on a free loopback port, the app started from its
 * launcher, and waiting for the main looper while requests travel.
 */
public class TestApp {

	private static StubServer server;
	private static final ByteArrayOutputStream console = new ByteArrayOutputStream();

	/** The activities that follow built in this test, with their controllers. */
	private static final Map<Activity, ActivityController<? extends Activity>> built = new HashMap<Activity, ActivityController<? extends Activity>>();

	/** Starts the stand-in server once and points the app's client at it. */
	public static void server() throws Exception {
		built.clear();
		if (server == null) {
			final PrintStream out = System.out;
			System.setOut(new PrintStream(new OutputStream() {
				@Override
				public void write(int b) {
					write(new byte[] { (byte) b }, 0, 1);
				}

				@Override
				public void write(byte[] b, int off, int len) {
					out.write(b, off, len);
					synchronized (console) {
						console.write(b, off, len);
					}
				}
			}, true, "UTF-8"));
			server = StubServer.start(0);
		}
		ApiHttpClient.HOST = "127.0.0.1:" + server.getPort();
		ApiHttpClient.API_URL = "http://" + ApiHttpClient.HOST + "/upark/%s";
	}

	/** The last verification code the server printed for this phone (its SMS stand-in). */
	public static String printedCode(String phone) throws Exception {
		String text;
		synchronized (console) {
			text = console.toString("UTF-8");
		}
		Matcher m = Pattern.compile(phone + "\\D*(\\d{4,6})").matcher(text);
		String code = null;
		while (m.find()) {
			code = m.group(1);
		}
		return code;
	}

	/** A form POST straight to the stand-in server (a test's own set-up or bookkeeping); its JSON answer. */
	public static Map<?, ?> post(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(String.format(ApiHttpClient.API_URL, path)).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		InputStreamReader in = new InputStreamReader(c.getInputStream(), "UTF-8");
		try {
			return new Gson().fromJson(in, Map.class);
		} finally {
			in.close();
		}
	}

	/** Asserts that the server's answer is OK (status "1"); returns it. */
	public static Map<?, ?> ok(Map<?, ?> reply) {
		assertEquals(String.valueOf(reply), "1", String.valueOf(reply.get("status")));
		return reply;
	}

	/** Registers the phone as a new user straight at the server, with the given password; returns the phone. */
	public static String registerUser(String phone, String password) throws Exception {
		ok(post("login/sendValidatorCode", "phone=" + phone + "&isRegister=1"));
		ok(post("login/validatorCode", "phone=" + phone + "&code=" + printedCode(phone)));
		ok(post("login/setPassword", "phone=" + phone + "&password=" + password + "&isRegister=1"));
		return phone;
	}

	/** Starts the launcher activity as the system does. */
	public static ActivityController<AppStart> start() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(AppStart.class, intent).setup();
	}

	/** Starts the app past its first-run guide; the start screen (or, logged in, the next screen). */
	public static Activity startScreen() {
		Activity start = start().get();
		pass(1500);
		Activity next = follow(start);
		if (next instanceof AppGuide) {
			start = start().get();
			pass(1500);
			next = follow(start);
		}
		return next != null ? next : start;
	}

	/** From the start screen, logs in through the login page; returns the main screen. */
	public static Activity login(String phone, String password) throws Exception {
		final Activity start = startScreen();
		start.findViewById(R.id.start_btn_login).performClick();
		Activity page = follow(start);
		((TextView) page.findViewById(R.id.login_edt_username)).setText(phone);
		((TextView) page.findViewById(R.id.login_edt_pwd)).setText(password);
		// The double-click guard remembers the last tap across tests.
		FastClickUtils.isFastDoubleClick(0);
		page.findViewById(R.id.login_btn).performClick();
		final Activity from = page;
		final Activity[] main = new Activity[1];
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				main[0] = follow(from);
				return main[0] != null;
			}
		});
		return main[0];
	}

	/** Idles the main looper until the condition holds (at most 10 s). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** Waits until no request of the app is in flight and every answer has been handled. */
	public static void settle() throws Exception {
		final java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) ApiHttpClient
				.getHttpClient().getThreadPool();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pool.getActiveCount() == 0;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper, letting time pass, for the given milliseconds. */
	public static void pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** The next activity that the given one started, built and resumed. */
	public static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		// A permission request names no activity class.
		while (next != null && next.getComponent() == null) {
			next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		if (next == null) {
			return null;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, next).setup();
			built.put(controller.get(), controller);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Closes an activity that follow built, as the system does when the user leaves it. */
	public static void close(Activity activity) {
		built.get(activity).pause().stop().destroy();
	}

	/** The texts that the activity's window shows, in view order. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) {
				out.add(t.toString());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}
}
