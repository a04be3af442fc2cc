/*
 * Drives the app end to end under Robolectric through sharing a parking space and working its
 * lock. Each test logs in with TestApp, moves between screens with open, next and back, and checks
 * both the views and the server's own records, which it reads with post. Users, spaces, time
 * windows and orders are created with post before login, so the screens load them on their first
 * fetch. Asynchronous work is awaited by polling conditions through TestApp.waitFor rather than by
 * fixed sleeps. back must only follow a child screen that has finished, since it asserts
 * isFinishing before forwarding the child's result.
 */
package com.lorbemex.upark.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dtr.zxing.activity.CaptureActivity;
import com.lorbemex.upark.app.bean.ParkSpace;
import com.lorbemex.upark.app.fragment.JoinFragment;
import com.lorbemex.upark.app.fragment.ShareFragment;
import com.lorbemex.upark.app.fragment.ShareIngFragment;
import com.lorbemex.upark.app.ui.dialog.InvitationDialog;
import com.lorbemex.upark.app.ui.dialog.SelectTimeDialog;
import com.qindachang.bluetoothle.StandInLock;

import net.simonvt.numberpicker.view.NumberPicker;

/**
 * Sharing and lock jobs, each from the app's start against the stand-in server and lock.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareLockJobsTest {

	/**
	 * JUnit runs this before every test method, so TestApp.server() has been called before any
	 * login, registerUser or post in that test.
	 */
	@Before
	public void setUp() throws Exception {
		TestApp.server();
	}

	@Test
	public void shareEntryOpensShareOrSharingScreen() throws Exception {
		// No shared space: the find page opens the share page with the count; the share tab shows the invitation
		Activity main = TestApp.login(newUser(), "123456");
		// open is chained: the click on the main menu yields the find screen, and the share entry
		// on that screen yields the share screen.
		Activity share = open(open(main, R.id.main_menu_find), R.id.find_lay_share);
		assertTrue(page(share) instanceof ShareFragment);
		// Formatting the label with an empty argument leaves only its fixed text, and the check
		// below assumes the number sits after the first two characters; a label such as XY%sZ
		// gives XYZ, and the regex then accepts XY12Z.
		String count = share.getString(R.string.share_count_label, "");
		// Waiting for the prefix first means the count from the server has been set before the
		// regex is matched.
		waitFor(share, R.id.share_tv_sharecount, count.substring(0, 2));
		assertTrue(((TextView) share.findViewById(R.id.share_tv_sharecount)).getText().toString().matches(
				count.substring(0, 2) + "\\d+" + count.substring(2)));

		// The static field keeps its value from earlier tests in the same JVM, so it is zeroed
		// before the click.
		InvitationDialog.showCount = 0;
		main.findViewById(R.id.main_tv_share).performClick();
		TestApp.pass(100);
		Dialog invitation = ShadowDialog.getLatestDialog();
		assertTrue(invitation instanceof InvitationDialog);
		// its link opens the join page
		invitation.findViewById(R.id.invitation_tv_link).performClick();
		// The join page is started from main, the dialog's host, so next watches main.
		Activity page = next(main);
		// The page receives its URL inside the bundle stored under BUNDLE_KEY_ARGS.
		assertTrue(page.getIntent().getBundleExtra("BUNDLE_KEY_ARGS").getString("browser_url").contains("join.html?uid="));
		assertTrue(!invitation.isShowing());
	}

	@Test
	public void shareEntryOfAnOwnerOpensTheSharingScreen() throws Exception {
		// An owner of shared spaces: the find page opens the sharing screen, and so does the share tab
		Activity main = TestApp.login("13800000002", "123456");
		final Activity sharing = open(open(main, R.id.main_menu_find), R.id.find_lay_share);
		// The address text is filled from the server after load, so the test waits for it before
		// clicking the share tab.
		waitFor(sharing, R.id.shareing_status_tv_addr, "人民广场停车场");
		main.findViewById(R.id.main_tv_share).performClick();
		final FragmentActivity m = (FragmentActivity) main;
		// The share tab swaps a fragment inside main instead of starting a screen, so main's
		// fragment manager is polled for a visible ShareIngFragment.
		TestApp.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (Fragment f : m.getSupportFragmentManager().getFragments()) {
					if (f instanceof ShareIngFragment && f.isVisible()) {
						return true;
					}
				}
				return false;
			}
		});
		waitFor(main, R.id.shareing_status_tv_addr, "人民广场停车场");
	}

	@Test
	public void joinCreatesASharedSpace() throws Exception {
		String phone = newUser();
		Activity main = TestApp.login(phone, "123456");
		Activity share = open(open(main, R.id.main_menu_find), R.id.find_lay_share);
		Activity join = open(share, R.id.share_iv_toshare);
		assertTrue(page(join) instanceof JoinFragment);

		// each missing field shows its tip, in the page's order
		int[][] fields = { { R.id.join_edt_owner_name, R.string.tip_join_parkownername_required },
				{ R.id.join_edt_idcard, R.string.tip_join_idcard_required },
				{ R.id.join_edt_pno_imei, R.string.tip_join_imei_required },
				{ R.id.join_edt_pno, R.string.tip_join_pno_required } };
		// nanoTime makes the lock number differ on every run, so each submission creates a lock
		// number not used before.
		String imei = "86" + System.nanoTime();
		String[] values = { "赵六", "310101199001011234", imei, "B3-101" };
		// Each pass clicks submit while field i is still empty, expects that field's tip, then
		// fills it; a tip is therefore checked only once every earlier field is set, which proves
		// the order of the checks.
		for (int i = 0; i < fields.length; i++) {
			join.findViewById(R.id.join_btn_submit).performClick();
			assertEquals(join.getString(fields[i][1]), ShadowToast.getTextOfLatestToast());
			((TextView) join.findViewById(fields[i][0])).setText(values[i]);
		}
		// With all four text fields set, the next missing value is the car park.
		join.findViewById(R.id.join_btn_submit).performClick();
		assertEquals(join.getString(R.string.tip_join_parkname_required), ShadowToast.getTextOfLatestToast());

		// the car park comes from the search page
		Activity search = open(join, R.id.join_tv_park_name);
		final ListView list = (ListView) search.findViewById(R.id.listview);
		// The search results arrive asynchronously, so the adapter is polled until it has at least
		// one row before the first row is clicked.
		TestApp.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// The search screen has finished with its pick; back hands its result to the join screen,
		// which fills in the park name.
		back(search, join);
		String park = ((TextView) join.findViewById(R.id.join_tv_park_name)).getText().toString();
		assertTrue(park.length() > 0);
		join.findViewById(R.id.join_btn_submit).performClick();
		assertEquals(join.getString(R.string.tip_join_idphoto_required), ShadowToast.getTextOfLatestToast());

		// the ID photo: picked from the gallery and uploaded
		join.findViewById(R.id.join_iv_pidcard_upload).performClick();
		// The latest dialog is the photo source chooser opened by the upload button.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sel_photo).performClick();
		// Robolectric records the gallery request instead of launching it, and its intent is
		// needed to send the reply.
		Intent pick = shadowOf(join).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A real 8x8 PNG is written into the cache so the page can read an image from the returned
		// Uri.
		File photo = new File(join.getCacheDir(), "idcard.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(join).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The upload counts as done once a toast containing "/upload/" appears.
		TestApp.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				String t = ShadowToast.getTextOfLatestToast();
				return t != null && t.contains("/upload/");
			}
		});

		join.findViewById(R.id.join_btn_submit).performClick();
		toast(join.getString(R.string.tip_join_success));
		assertTrue(join.isFinishing());
		// The user is new, so the first space in the server's list is the one just submitted.
		Map<?, ?> created = (Map<?, ?>) ((List<?>) post("park/share/list", "uid", "" + uid(phone)).get("data")).get(0);
		assertEquals(imei, created.get("lockNo"));
		assertEquals("B3-101", created.get("descr"));
		assertEquals(park, created.get("name"));
	}

	@Test
	public void goOnlineAndOfflineWithATimeWindow() throws Exception {
		String phone = newUser();
		// Two spaces let the picker later switch to a second one.
		newSpace(phone, "86" + System.nanoTime(), "A-001");
		newSpace(phone, "86" + System.nanoTime(), "A-002");
		Activity main = TestApp.login(phone, "123456");
		Activity sharing = open(open(main, R.id.main_menu_find), R.id.find_lay_share);
		waitFor(sharing, R.id.shareing_status_tv_addr, "A-001");
		Button submit = (Button) sharing.findViewById(R.id.shareing_status_btn_submit);
		// Both spaces start offline, so the button shows the go-online label.
		assertEquals("上线", submit.getText().toString());

		// no window yet: the tip, and the time dialog opens
		submit.performClick();
		// No time window has been picked yet, so submitting shows the missing-time tip.
		assertEquals(sharing.getString(R.string.share_ing_time_no_tip), ShadowToast.getTextOfLatestToast());
		// a window picked over a minute ago: its start has passed, refused
		long now = System.currentTimeMillis();
		((ShareIngFragment) page(sharing)).onDateSet(now - 2 * 60000, now + 60 * 60000);
		submit.performClick();
		assertEquals(sharing.getString(R.string.tip_time_start_limit), ShadowToast.getTextOfLatestToast());

		// Clicking the time text opens the SelectTimeDialog that pickWindow fills in, with a start
		// ten minutes from now.
		sharing.findViewById(R.id.shareing_status_tv_time).performClick();
		pickWindow(10);
		submit.performClick();
		// The count label formatted with 1 shows that one space is online.
		waitFor(sharing, R.id.shareing_status_tv_count, sharing.getString(R.string.share_ing_select_num, 1));
		assertEquals("离线", submit.getText().toString());
		// The success message uses the custom toast layout, so it is read through customToast.
		assertEquals(sharing.getString(R.string.tip_share_success, "上线"), customToast());

		// another space from the picker goes online too, then offline again
		Activity picker = open(sharing, R.id.shareing_status_tv_select);
		clickRow(picker, "A-002");
		back(picker, sharing);
		waitFor(sharing, R.id.shareing_status_tv_addr, "A-002");
		// Putting the second space online raises the count to 2, and the next click takes it
		// offline, bringing the count back to 1.
		submit.performClick();
		waitFor(sharing, R.id.shareing_status_tv_count, sharing.getString(R.string.share_ing_select_num, 2));
		submit.performClick();
		waitFor(sharing, R.id.shareing_status_tv_count, sharing.getString(R.string.share_ing_select_num, 1));
		assertEquals(sharing.getString(R.string.tip_share_success, "离线"), customToast());
		assertEquals("上线", submit.getText().toString());
	}

	@Test
	public void ordersOnMySpaceEndAUseOrCallTheDriver() throws Exception {
		String owner = newUser();
		String free = id(newSpace(owner, "86" + System.nanoTime(), "C-001"));
		String used = id(newSpace(owner, "86" + System.nanoTime(), "C-002"));
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long now = System.currentTimeMillis();
		// Both spaces get status 2 and a window from now to three hours later (3 * 3600000L =
		// 10,800,000 ms).
		for (String space : new String[] { free, used }) {
			post("park/share/time", "id", space, "status", "2", "start_time", f.format(new Date(now)), "end_time",
					f.format(new Date(now + 3 * 3600000L)));
		}
		// a driver reserves the second space
		String driver = newUser();
		String driverId = "" + uid(driver);
		post("user/info", "id", driverId, "car_no", "沪C54321");
		post("pay/payInfo", "fromId", driverId, "type", "2", "payType", "1", "total_fee", "100");
		post("parkOrder/create", "uid", driverId, "gid", "4", "pid", used, "type", "1", "start_time", "" + (now + 600000),
				"end_time", "" + (now + 4200000));

		Activity main = TestApp.login(owner, "123456");
		Activity sharing = open(open(main, R.id.main_menu_find), R.id.find_lay_share);
		// Both spaces are online, so the count reaches 2 before the orders screen is opened.
		waitFor(sharing, R.id.shareing_status_tv_count, sharing.getString(R.string.share_ing_select_num, 2));
		Activity orders = open(sharing, R.id.shareing_status_tv_count);
		View usedRow = row(orders, "C-002");
		assertTrue(texts(usedRow).contains("沪C54321"));
		View freeRow = row(orders, "C-001");
		assertTrue(texts(freeRow).contains("未出订单"));

		// the space in use: the call dialog, which dials the driver
		usedRow.findViewById(R.id.share_up_btn_submit).performClick();
		Dialog call = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) call.findViewById(R.id.content)).getText().toString().startsWith("沪C54321"));
		call.findViewById(R.id.positive_bt).performClick();
		Intent dial = shadowOf(orders).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial intent carries the phone that newUser returned for the driver.
		assertEquals("tel:" + driver, dial.getDataString());

		// the free space: its use ends, and the list reloads without it
		freeRow.findViewById(R.id.share_up_btn_submit).performClick();
		toast("操作成功");
		final ListView list = (ListView) orders.findViewById(R.id.listview);
		TestApp.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});
		// Ending the use sets the space's server status to 1, the same value a space that never
		// went online has in the stale-space test.
		assertEquals(1, ((Number) space(owner, free).get("status")).intValue());

		// back: the sharing screen reloads its count
		orders.onBackPressed();
		back(orders, sharing);
		waitFor(sharing, R.id.shareing_status_tv_count, sharing.getString(R.string.share_ing_select_num, 1));
	}

	@Test
	public void aPageFetchedAgainShowsItsRowsAsTheServerHasThem() throws Exception {
		// 22 spaces online: the second page of orders on my space holds W-21 and W-22
		String owner = newUser();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long now = System.currentTimeMillis();
		// String.format("W-%02d") numbers the spaces W-01 to W-22, so rows sort and match by their
		// zero-padded text.
		for (int i = 1; i <= 22; i++) {
			post("park/share/time", "id", id(newSpace(owner, "86" + System.nanoTime(), String.format("W-%02d", i))),
					"status", "2", "start_time", f.format(new Date(now)), "end_time", f.format(new Date(now + 3 * 3600000L)));
		}
		Activity main = TestApp.login(owner, "123456");
		Activity sharing = open(open(main, R.id.main_menu_find), R.id.find_lay_share);
		waitFor(sharing, R.id.shareing_status_tv_count, sharing.getString(R.string.share_ing_select_num, 10));
		Activity orders = open(sharing, R.id.shareing_status_tv_count);
		// Finding W-20 shows the first page has loaded.
		row(orders, "W-20");
		final ListView list = (ListView) orders.findViewById(R.id.listview);
		// Scrolling to the last row leads the list to fetch the next page, which row then waits on
		// to find W-21.
		list.setSelection(list.getCount() - 1);

		// a page-2 row's use ends: page 2 is fetched again and the row leaves
		row(orders, "W-21").findViewById(R.id.share_up_btn_submit).performClick();
		toast("操作成功");
		TestApp.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Index 20, the first row after the first twenty, held W-21; once W-21 leaves,
				// W-22 should move into index 20 while index 19 still holds W-20, showing only the
				// second page was fetched again.
				return !texts(list.getAdapter().getView(20, null, list)).contains("W-21");
			}
		});
		assertTrue(texts(list.getAdapter().getView(20, null, list)).contains("W-22"));
		assertEquals("W-20", ((ParkSpace) list.getAdapter().getItem(19)).getDescr());
	}

	@Test
	public void lockOverTheServerFromTheSharingScreen() throws Exception {
		String owner = newUser();
		String lock = id(newSpace(owner, "86" + System.nanoTime(), "D-001"));
		Activity main = TestApp.login(owner, "123456");
		Activity sharing = open(open(main, R.id.main_menu_find), R.id.find_lay_share);
		waitFor(sharing, R.id.shareing_lock_tv_addr, "D-001");
		Button button = (Button) sharing.findViewById(R.id.shareing_lock_btn_submit);
		// The space is created raised, so the button first offers to lower it.
		assertEquals("降落", button.getText().toString());

		button.performClick();
		toast("操作成功");
		assertEquals("升起", button.getText().toString());
		// The server's uped flag goes false after lowering and back to true after raising;
		// assertEquals compares the boxed Boolean against the map value.
		assertEquals(false, space(owner, lock).get("uped"));
		button.performClick();
		waitFor(sharing, R.id.shareing_lock_btn_submit, "降落");
		assertEquals(true, space(owner, lock).get("uped"));
	}

	@Test
	public void lockOverTheServerFromTheSlider() throws Exception {
		// the driver's reservation of a shared space in car park 1, where the phone is
		String owner = newUser();
		// The four-argument newSpace places this space in car park 1 instead of the default car
		// park 4.
		Map<?, ?> shared = newSpace(owner, "86" + System.nanoTime(), "E-001", "1");
		String lock = id(shared);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long now = System.currentTimeMillis();
		post("park/share/time", "id", lock, "status", "2", "start_time", f.format(new Date(now)), "end_time",
				f.format(new Date(now + 3 * 3600000L)));
		String driver = newUser();
		String driverId = "" + uid(driver);
		post("user/info", "id", driverId, "car_no", "沪C11111");
		post("pay/payInfo", "fromId", driverId, "type", "2", "payType", "1", "total_fee", "100");
		// The order starts one minute after now, so it is current by the time the map checks it.
		post("parkOrder/create", "uid", driverId, "gid", "1", "pid", lock, "type", "1", "start_time", "" + (now + 60000),
				"end_time", "" + (now + 3600000));

		// near the reserved space, the map offers the lock; the slider lowers it
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.ACCESS_COARSE_LOCATION);
		final Activity main = TestApp.login(driver, "123456");
		main.findViewById(R.id.main_tv_reserve).performClick();
		// The lock tip becomes visible only after the map has matched the reservation, so its
		// visibility is polled.
		TestApp.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return main.findViewById(R.id.suppbaidu_lay_locktip).getVisibility() == View.VISIBLE;
			}
		});
		Activity operator = open(main, R.id.suppbaidu_lay_locktip);
		// Dragging to 95 and releasing fires onStopTrackingTouch, which triggers the lock action.
		slide(operator, 95);
		toast("操作完成");
		assertTrue(operator.isFinishing());
		assertEquals(false, space(owner, lock).get("uped"));
	}

	@Test
	public void lockOverBluetooth() throws Exception {
		String owner = newUser();
		// The masked nanoTime fits in 48 bits and prints as 12 uppercase hex digits; for example
		// 0x1A2B3C4D5E6F gives "1A2B3C4D5E6F".
		String hex = String.format("%012X", System.nanoTime() & 0xFFFFFFFFFFFFL);
		newSpace(owner, "MC" + hex, "F-001");
		// The second lock number is built from "Cr", the first ten hex digits and "CC", so both
		// locks come from the same time value yet stay different.
		newSpace(owner, "Cr" + hex.substring(0, 10) + "CC", "F-002");
		Activity main = TestApp.login(owner, "123456");
		Activity sharing = open(open(main, R.id.main_menu_find), R.id.find_lay_share);

		// the AES lock: found, connected, lowered and raised by its answers
		waitFor(sharing, R.id.shareing_lock_tv_addr, "F-001");
		waitFor(sharing, R.id.shareing_lock_tv_bluetoothstatus, sharing.getString(R.string.sharing_connected));
		// byLockNo returns the lock object whose uped state and clock the asserts read.
		StandInLock mc = StandInLock.byLockNo("MC" + hex);
		sharing.findViewById(R.id.shareing_lock_btn_submit).performClick();
		waitFor(sharing, R.id.shareing_lock_btn_submit, "升起");
		assertEquals(false, mc.isUped());
		sharing.findViewById(R.id.shareing_lock_btn_submit).performClick();
		waitFor(sharing, R.id.shareing_lock_btn_submit, "降落");
		assertEquals(true, mc.isUped());

		// the clock lock, picked from the list: its clock is set on connecting, then lowered
		Activity picker = open(sharing, R.id.shareing_lock_tv_select);
		clickRow(picker, "F-002");
		back(picker, sharing);
		waitFor(sharing, R.id.shareing_lock_tv_addr, "F-002");
		waitFor(sharing, R.id.shareing_lock_tv_bluetoothstatus, sharing.getString(R.string.sharing_connected));
		StandInLock cr = StandInLock.byLockNo("Cr" + hex.substring(0, 10) + "CC");
		// The clock written to the lock on connecting is parsed as yyyyMMddHHmmss and must lie
		// within 120,000 ms (two minutes) of now.
		long set = new SimpleDateFormat("yyyyMMddHHmmss").parse(cr.getClock()).getTime();
		assertTrue(Math.abs(System.currentTimeMillis() - set) < 120000);
		sharing.findViewById(R.id.shareing_lock_btn_submit).performClick();
		waitFor(sharing, R.id.shareing_lock_btn_submit, "升起");
		assertEquals(false, cr.isUped());
		// The first lock stays raised, so working the second lock left it alone.
		assertEquals(true, mc.isUped());
	}

	@Test
	public void bindALockScannedFromItsCode() throws Exception {
		String owner = newUser();
		String space = id(newSpace(owner, "86" + System.nanoTime(), "G-001"));
		String lockNo = "MC" + String.format("%012X", System.nanoTime() & 0xFFFFFFFFFFFFL);
		Activity main = TestApp.login(owner, "123456");
		Activity sharing = open(open(main, R.id.main_menu_find), R.id.find_lay_share);
		waitFor(sharing, R.id.shareing_lock_tv_addr, "G-001");

		// CaptureActivity reads its scan result from this system property; clearing it in finally
		// keeps later tests from inheriting it even when this one fails.
		System.setProperty(CaptureActivity.SCAN_RESULT_PROPERTY, lockNo);
		try {
			Activity scanner = open(sharing, R.id.shareing_lock_btn_bind);
			back(scanner, sharing);
		} finally {
			System.clearProperty(CaptureActivity.SCAN_RESULT_PROPERTY);
		}
		// The scanner's result reaches the sharing screen through back, which binds the lock and
		// shows the completion toast.
		toast("车位绑定已完成");
		assertEquals(lockNo, space(owner, space).get("lockNo"));
	}

	@Test
	public void aBluetoothSpaceWithNoLockShowsTheTip() throws Exception {
		// This seeded account already owns the spaces B2-019 and L1-007 used below.
		Activity main = TestApp.login("13800000002", "123456");
		Activity sharing = open(open(main, R.id.main_menu_find), R.id.find_lay_share);
		waitFor(sharing, R.id.shareing_lock_tv_addr, "B2-019");
		Activity picker = open(sharing, R.id.shareing_lock_tv_select);
		clickRow(picker, "L1-007");
		back(picker, sharing);
		waitFor(sharing, R.id.shareing_lock_tv_addr, "L1-007");
		// L1-007 has no lock, so clicking the Bluetooth status shows the bind tip and the status
		// stays not connected.
		sharing.findViewById(R.id.shareing_lock_tv_bluetoothstatus).performClick();
		assertEquals("暂未绑定车位锁，请点击设置按钮绑定车位锁", ShadowToast.getTextOfLatestToast());
		assertEquals(sharing.getString(R.string.sharing_no_connected),
				((TextView) sharing.findViewById(R.id.shareing_lock_tv_bluetoothstatus)).getText().toString());
	}

	@Test
	public void goingOnlineWithAStaleSpaceShowsTheServersRefusal() throws Exception {
		String owner = newUser();
		String space = id(newSpace(owner, "86" + System.nanoTime(), "H-001"));
		Activity main = TestApp.login(owner, "123456");
		Activity sharing = open(open(main, R.id.main_menu_find), R.id.find_lay_share);
		waitFor(sharing, R.id.shareing_status_tv_addr, "H-001");
		// the space changes on the server after the screen loaded it
		post("park/share/relation", "id", space, "lockNo", "86" + System.nanoTime());
		sharing.findViewById(R.id.shareing_status_tv_time).performClick();
		pickWindow(10);
		sharing.findViewById(R.id.shareing_status_btn_submit).performClick();
		toast("车位信息已更新，请刷新后重试");
		// After the refusal the button keeps the go-online label, and the server status stays 1.
		assertEquals("上线", ((Button) sharing.findViewById(R.id.shareing_status_btn_submit)).getText().toString());
		assertEquals(1, ((Number) space(owner, space).get("status")).intValue());
	}

	// ------------------------------------------------ support

	private static int users;

	/** Registers a fresh user (password 123456) on the stand-in server; returns its phone. */
	private static String newUser() throws Exception {
		// The time in microseconds plus the counter is taken modulo 10,000,000 and padded to seven
		// digits after "1390"; 1234567 gives 13901234567, and 42 gives 13900000042.
		return TestApp.registerUser("1390" + String.format("%07d", (System.nanoTime() / 1000 + ++users) % 10000000), "123456");
	}

	private static long uid(String phone) throws Exception {
		// Each call logs in again through login/do and reads data.id from the reply.
		return ((Number) ((Map<?, ?>) post("login/do", "phone", phone, "password", "123456").get("data")).get("id")).longValue();
	}

	/** A space of the user in car park 4 with this lock, as the join page creates it; returns the space. */
	private static Map<?, ?> newSpace(String phone, String lockNo, String descr) throws Exception {
		return newSpace(phone, lockNo, descr, "4");
	}

	private static Map<?, ?> newSpace(String phone, String lockNo, String descr, String gid) throws Exception {
		// Posts the same fields the join page submits, so the server stores the space as a joined
		// one.
		return (Map<?, ?>) post("park/share/create", "gid", gid, "uid", "" + uid(phone), "type", "3", "lockNo", lockNo,
				"descr", descr, "name", "车主", "idNo", "310101199001011234", "self_pic", "x").get("data");
	}

	/** Posts a form to the stand-in server (test set-up only); returns the reply, which must be OK. */
	private static Map<?, ?> post(String path, String... kv) throws Exception {
		StringBuilder form = new StringBuilder();
		// Keys and values alternate in kv, so an odd count makes kv[i + 1] throw; only values are
		// URL-encoded, as UTF-8, and pairs after the first are joined with '&'.
		for (int i = 0; i < kv.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		// TestApp.ok checks the reply before it is returned, so a failing set-up stops the test
		// here.
		return TestApp.ok(TestApp.post(path, form.toString()));
	}

	/** In the open time dialog: today, from in `minutes` minutes to 23:59; confirms. */
	private static void pickWindow(int minutes) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof SelectTimeDialog && d.isShowing());
		Calendar start = Calendar.getInstance();
		// minutes * 60000L is computed as a long; minutes = 10 gives 600,000 ms.
		start.setTimeInMillis(System.currentTimeMillis() + minutes * 60000L);
		((NumberPicker) d.findViewById(R.id.np_start_hour)).setValue(start.get(Calendar.HOUR_OF_DAY));
		((NumberPicker) d.findViewById(R.id.np_start_minute)).setValue(start.get(Calendar.MINUTE));
		((NumberPicker) d.findViewById(R.id.np_end_hour)).setValue(23);
		((NumberPicker) d.findViewById(R.id.np_end_minute)).setValue(59);
		// After the click the dialog must be closed, which shows the window was accepted.
		d.findViewById(R.id.tv_sure).performClick();
		assertTrue(!d.isShowing());
	}

	/** The text of the latest custom toast (AppContext.showToastCustom). */
	private static String customToast() {
		// The custom toast holds its message in a toast_tv_msg view, not in plain toast text.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv_msg)).getText().toString();
	}

	/** Waits for the list to show a row with this text and clicks it. */
	private static void clickRow(Activity a, final String text) throws Exception {
		final ListView list = (ListView) a.findViewById(R.id.listview);
		// A one-slot array lets the anonymous Callable pass the found index back out.
		final int[] at = { -1 };
		TestApp.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Rows are built fresh with getView(i, null, list), so rows off the screen are
				// searched too.
				for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
					View row = list.getAdapter().getView(i, null, list);
					if (row != null && texts(row).contains(text)) {
						at[0] = i;
						return true;
					}
				}
				return false;
			}
		});
		// The click passes the found position and the adapter's item id, as a real tap would.
		list.performItemClick(list.getAdapter().getView(at[0], null, list), at[0], list.getAdapter().getItemId(at[0]));
	}

	/**
	 * Depth-first, every TextView's text is followed by "|", so a row with texts A and B gives
	 * "A|B|"; views that are neither a TextView nor a ViewGroup add nothing.
	 */
	private static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	private static String id(Map<?, ?> bean) {
		// longValue makes the result independent of the reply's number type; 7 and 7.0 both give
		// "7".
		return String.valueOf(((Number) bean.get("id")).longValue());
	}

	/** Waits for the list to show a row with this text; returns that row's view. */
	private static View row(Activity a, final String text) throws Exception {
		final ListView list = (ListView) a.findViewById(R.id.listview);
		// A one-slot array returns the found row view from the Callable.
		final View[] at = { null };
		TestApp.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
					View row = list.getAdapter().getView(i, null, list);
					if (row != null && texts(row).contains(text)) {
						at[0] = row;
						return true;
					}
				}
				return false;
			}
		});
		return at[0];
	}

	/** The user's space as the server keeps it. */
	private static Map<?, ?> space(String phone, String id) throws Exception {
		// Up to 100 spaces are listed, by asking with "row" 100, and matched by id; a missing
		// space ends the test with an AssertionError.
		for (Object o : (List<?>) post("park/share/list", "uid", "" + uid(phone), "row", "100").get("data")) {
			if (id((Map<?, ?>) o).equals(id)) {
				return (Map<?, ?>) o;
			}
		}
		throw new AssertionError("no space " + id);
	}

	/** Drags the lock slider to this position and lets go. */
	private static void slide(Activity a, int progress) {
		// The SeekBar sits inside the lockSeekBar view, and the listener is fetched from the
		// shadow so start, change and stop can be replayed in a drag's order.
		SeekBar bar = (SeekBar) a.findViewById(R.id.lockSeekBar).findViewById(R.id.seekBar);
		SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
		l.onStartTrackingTouch(bar);
		bar.setProgress(progress);
		l.onStopTrackingTouch(bar);
	}

	/** Hands the finished child screen's result back to the screen that started it. */
	private static void back(Activity child, Activity parent) {
		// A child that has not finished has no final result, so this fails first.
		assertTrue(child.isFinishing());
		// The child's own intent is passed back as the request that started it, together with the
		// child's result code and data.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Waits for a toast with this text. */
	private static void toast(final String text) throws Exception {
		TestApp.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Only the latest toast is compared, so a matching toast that a later one replaced
				// does not count.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Clicks the view and returns the screen it started. */
	private static Activity open(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		return next(from);
	}

	private static Activity next(final Activity from) throws Exception {
		final Activity[] next = new Activity[1];
		TestApp.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The null entry stands for the application, whose started intents are checked the
				// same way as the screen's own.
				for (ShadowActivity q : new ShadowActivity[] { shadowOf(from), null }) {
					Intent i = q != null ? q.peekNextStartedActivity()
							: shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
					// An intent with no component does not name a screen of the app; it is printed
					// and removed so that TestApp.follow sees only app screens.
					if (i != null && i.getComponent() == null) {
						System.out.println("not a screen of the app: " + i);
						if (q != null) {
							q.getNextStartedActivity();
						} else {
							shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
						}
					}
				}
				// The condition holds once TestApp.follow returns a screen started from the given
				// one.
				next[0] = TestApp.follow(from);
				return next[0] != null;
			}
		});
		return next[0];
	}

	private static Fragment page(Activity a) {
		List<Fragment> fs = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
		// The most recently added fragment is taken as the page that is showing.
		return fs.get(fs.size() - 1);
	}

	/** Waits until the text view shows text containing the given part. */
	private static void waitFor(final Activity a, final int id, final String part) throws Exception {
		TestApp.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The text is read again on each poll, so a view filled after a server reply is
				// seen once it changes.
				CharSequence t = ((TextView) a.findViewById(id)).getText();
				return t != null && t.toString().contains(part);
			}
		});
	}
}
