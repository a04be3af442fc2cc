/*
 * Drives the app's account flows end to end under Robolectric, moving from screen to screen by
 * clicking views, reading toasts and dialogs, and taking each newly started activity with
 * TestApp.follow. Each test begins either from a fresh launcher start or from a login made through
 * TestApp. The private helpers at the bottom chain the shared steps: openUserCenter logs in and
 * opens the drawer entry, openModify passes the password check, next polls until a server reply
 * has started the following activity, and waitForToast polls for a toast text. Assertions read
 * state held in app-wide singletons (AppContext, EMClient, DemoHelper), and newPhone keeps a
 * static counter across tests.
 */
package com.lorbemex.upark.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.kjframe.utils.PreferenceHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.lorbemex.upark.app.bean.User;
import com.lorbemex.upark.app.fragment.LoginFragment;
import com.lorbemex.upark.app.fragment.LoginFragmentNext;
import com.lorbemex.upark.app.fragment.SystemSettingFragment;
import com.lorbemex.upark.app.fragment.UserCenterFragment;
import com.lorbemex.upark.app.fragment.UserManagerListFragment;
import com.lorbemex.upark.app.fragment.UserModifyFragment;
import com.lorbemex.upark.app.ui.MainActivity;
import com.lorbemex.upark.app.ui.SimpleBackActivity;
import com.lorbemex.upark.app.util.FastClickUtils;
import com.lorbemex.upark.app.widget.togglebutton.ToggleButton;

/**
 * The account jobs, each run from the app's start against the stand-in server: guide, start
 * screen, login, register, forgotten password, quick login, user center and edit, settings.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

	/**
	 * Runs before every test, and TestApp.server() is called before any activity is started so
	 * that the flows' requests have their endpoint ready.
	 */
	@Before
	public void setUp() throws Exception {
		TestApp.server();
		// granted, as a user would, so the main screen's map asks for nothing
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
		// the double-click guard is static: a login tap of the test before must not swallow this one's
		FastClickUtils.isFastDoubleClick(0);
	}

	/** The guide's three pages; a left swipe past the last one leaves for the start screen. */
	@Test
	public void guideSwipedPastItsLastPageLeadsToTheStartScreen() throws Exception {
		// A launch with nothing saved yet; follow then returns the activity this start screen
		// launched, or null if it has launched none.
		Activity start = TestApp.start().get();
		// As in every start below, the pass comes before follow so the start screen has already
		// moved on when its successor is read.
		TestApp.pass(1500);
		Activity guide = TestApp.follow(start);
		assertEquals(AppGuide.class, guide.getClass());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
		assertEquals(3, pager.getAdapter().getCount());
		// Two swipes from page 0 land on index 2, the last of the three pages, without leaving the
		// guide.
		swipeLeft(pager);
		swipeLeft(pager);
		assertEquals(2, pager.getCurrentItem());
		// Being on the last page starts nothing by itself; only a further swipe leaves.
		assertNull(TestApp.follow(guide));
		swipeLeft(pager);
		// The third swipe finishes the guide, which is checked before asking what it started.
		assertTrue(guide.isFinishing());
		Activity next = TestApp.follow(guide);
		assertEquals(AppStart.class, next.getClass());
		// the swipe's later moves past the threshold start no second one
		assertNull(TestApp.follow(guide));
		// The fresh start screen needs the same delay before its login panel is shown.
		TestApp.pass(1500);
		assertEquals(View.VISIBLE, next.findViewById(R.id.start_lay_login).getVisibility());
	}

	/** Logged in: a plain start goes to the main screen; after an upgrade the guide does. */
	@Test
	public void loggedInTheStartAndTheGuideLeadToTheMainScreen() throws Exception {
		// The login leaves a user stored, which makes the next plain start go straight to the main
		// screen.
		TestApp.login("13800000003", "123456");
		Activity start = TestApp.start().get();
		TestApp.pass(1500);
		assertEquals(MainActivity.class, TestApp.follow(start).getClass());
		assertTrue(start.isFinishing());

		// Storing 1 under first_install is what makes the following start show the guide again
		// even with a user logged in, as checked just after.
		PreferenceHelper.write(start, "first_install", "first_install", 1);
		start = TestApp.start().get();
		TestApp.pass(1500);
		Activity guide = TestApp.follow(start);
		assertEquals(AppGuide.class, guide.getClass());
		View pager = guide.findViewById(R.id.view_pager);
		// Three swipes: two reach the last page and the third leaves it, and with a user logged in
		// the guide ends on MainActivity rather than AppStart.
		swipeLeft(pager);
		swipeLeft(pager);
		swipeLeft(pager);
		assertEquals(MainActivity.class, TestApp.follow(guide).getClass());
	}

	/** Phone and password → /login/do → user saved, chat login, main screen. */
	@Test
	public void loginSavesTheUserLogsInToChatAndOpensTheMainScreen() throws Exception {
		Activity main = TestApp.login("13800000001", "123456");
		assertEquals(MainActivity.class, main.getClass());
		// The saved user keeps the password exactly as typed, and the chat client's current user
		// is the phone number itself.
		User user = AppContext.getInstance().getLoginUser();
		assertEquals("13800000001", user.getPhone());
		assertEquals("123456", user.getPassword());
		assertEquals("13800000001", EMClient.getInstance().getCurrentUser());
	}

	/** Refusals: empty name or password sends nothing; a wrong password shows the server's message. */
	@Test
	public void loginRefusesEmptyFieldsAndShowsTheServersMessage() throws Exception {
		// TestApp.startScreen gives the start screen whose login button is tapped next.
		Activity start = TestApp.startScreen();
		start.findViewById(R.id.start_btn_login).performClick();
		Activity page = TestApp.follow(start);
		assertTrue(fragment(page) instanceof LoginFragment);
		TextView name = (TextView) page.findViewById(R.id.login_edt_username);
		View btn = page.findViewById(R.id.login_btn);

		name.setText("13800000001");
		name.setText("");
		// Each login tap in this test follows a one-second real sleep, so consecutive taps are not
		// taken as a fast double click.
		Thread.sleep(1000);
		btn.performClick();
		// Read at once with no wait: the empty-field checks show their tip before any request is
		// sent.
		assertEquals(page.getString(R.string.tip_please_input_username), ShadowToast.getTextOfLatestToast());
		name.setText("13800000001");
		Thread.sleep(1000);
		btn.performClick();
		assertEquals(page.getString(R.string.tip_please_input_password), ShadowToast.getTextOfLatestToast());

		// 654321 is not this phone's password (123456 logs it in elsewhere), so the server refuses
		// it.
		setText(page, R.id.login_edt_pwd, "654321");
		Thread.sleep(1000);
		btn.performClick();
		// This toast comes from the server's reply, so it is polled for instead of read right
		// after the tap.
		waitForToast("密码错误");
		// A refused login starts no activity and leaves AppContext logged out.
		assertNull(TestApp.follow(page));
		assertTrue(!AppContext.getInstance().isLogin());
	}

	/** Phone → confirm → printed code → password (isRegister 1) → logged in on the main screen. */
	@Test
	public void registerTakesThePrintedCodeSetsThePasswordAndLogsIn() throws Exception {
		// A fresh number, so registering never meets an account made by an earlier run.
		String phone = newPhone();
		Activity start = TestApp.startScreen();
		start.findViewById(R.id.start_btn_register).performClick();
		Activity reg = TestApp.follow(start);
		setText(reg, R.id.register_edt_username, phone);
		reg.findViewById(R.id.register_btn).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The confirm dialog's text ends with the typed phone, which is how the test knows it asks
		// about that number.
		assertTrue(((TextView) confirm.findViewById(R.id.content)).getText().toString().endsWith(phone));
		confirm.findViewById(R.id.positive_bt).performClick();

		// next waits for the code page, which is started only after the server answers the send
		// request.
		Activity code = next(reg);
		assertEquals(phone, text(code, R.id.valcode_tv_username));
		// printedCode reads back the code that was issued for this phone.
		setText(code, R.id.valcode_edt_pwd, TestApp.printedCode(phone));
		code.findViewById(R.id.valcode_btn).performClick();

		Activity set = next(code);
		// The button text tells this register variant of the page apart from the
		// forgotten-password one, which shows a different label.
		assertEquals("马上登录", text(set, R.id.set_pwd_btn));
		setText(set, R.id.set_pwd_edt_new_pwd, "abc123");
		setText(set, R.id.set_pwd_edt_confirm_pwd, "abc123");
		set.findViewById(R.id.set_pwd_btn).performClick();

		// Setting the password on the register path logs the user in directly instead of returning
		// to the login page.
		assertEquals(MainActivity.class, next(set).getClass());
		assertEquals(phone, AppContext.getInstance().getLoginUser().getPhone());
		assertEquals(phone, EMClient.getInstance().getCurrentUser());
	}

	/** Refusals: empty and malformed phones; on the code page a wrong code, and a resend restarts the countdown. */
	@Test
	public void registerRefusesBadPhonesAndWrongCodesAndResendsTheCode() throws Exception {
		Activity start = TestApp.startScreen();
		start.findViewById(R.id.start_btn_register).performClick();
		Activity reg = TestApp.follow(start);
		View btn = reg.findViewById(R.id.register_btn);
		// With the field still empty the phone tip shows.
		btn.performClick();
		assertEquals(reg.getString(R.string.tip_please_input_phone), ShadowToast.getTextOfLatestToast());
		// A ten-digit number and an eleven-digit one starting with 2 both get the correct-phone
		// tip.
		for (String bad : new String[] { "1380000000", "23800000001" }) {
			setText(reg, R.id.register_edt_username, bad);
			btn.performClick();
			assertEquals(reg.getString(R.string.tip_please_input_correct_phone), ShadowToast.getTextOfLatestToast());
		}
		// None of the refusals reached the confirm dialog.
		assertNull(ShadowDialog.getLatestDialog());

		String phone = newPhone();
		setText(reg, R.id.register_edt_username, phone);
		btn.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_bt).performClick();
		Activity code = next(reg);
		String first = TestApp.printedCode(phone);
		// The wrong code is whichever of 000000 and 111111 differs from the printed one; for
		// example, printed 000000 gives 111111.
		setText(code, R.id.valcode_edt_pwd, first.equals("000000") ? "111111" : "000000");
		code.findViewById(R.id.valcode_btn).performClick();
		// Rejection of the code arrives with the server's reply, hence the polling.
		waitForToast(code.getString(R.string.tip_forget_pwd_validate_vcode_net_error));
		assertNull(TestApp.follow(code));

		final TextView countdown = (TextView) code.findViewById(R.id.ctv_time);
		// 61000 ms are passed so the countdown has ended and the view shows the not-received tip.
		TestApp.pass(61000);
		assertEquals(code.getString(R.string.register_vcode_notget_tip), countdown.getText().toString());
		// Tapping the finished countdown asks for a new code, and the poll waits until the
		// countdown text is back.
		countdown.performClick();
		TestApp.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return countdown.getText().toString().contains("秒");
			}
		});
		// After the resend, printedCode gives the newly issued code, which the page accepts.
		setText(code, R.id.valcode_edt_pwd, TestApp.printedCode(phone));
		code.findViewById(R.id.valcode_btn).performClick();
		Activity set = next(code);
		assertEquals(SimpleBackActivity.class, set.getClass());

		// the chat server refuses this phone's login (its account there has another password):
		// the chat login is tried a few times, and the app still goes on to the main screen
		EMClient.getInstance().login(phone, "elsewhere", new EMCallBack() {
			// The callbacks are empty: this login's outcome is not checked, only the chat account
			// state it leaves before the password is set.
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		setText(set, R.id.set_pwd_edt_new_pwd, "abc123");
		setText(set, R.id.set_pwd_edt_confirm_pwd, "abc123");
		set.findViewById(R.id.set_pwd_btn).performClick();
		assertEquals(MainActivity.class, next(set).getClass());
	}


	/**
	 * After a logout the start screen's login opens the quick login, which shows the
	 * stored phone; only the password is typed.
	 */
	@Test
	public void quickLoginShowsTheStoredPhoneAndTakesOnlyThePassword() throws Exception {
		// quickLoginAfterLogout returns the page the start screen's login opens once a phone is
		// remembered from the previous login.
		Activity page = quickLoginAfterLogout("13800000002", "123456");
		assertTrue(fragment(page) instanceof LoginFragmentNext);
		assertEquals("13800000002", text(page, R.id.login_tv_username));
		// The head image holds a drawable even though this user never uploaded a picture.
		assertTrue(((ImageView) page.findViewById(R.id.login_iv_head)).getDrawable() != null);
		setText(page, R.id.login_edt_pwd, "123456");
		page.findViewById(R.id.login_btn).performClick();
		assertEquals(MainActivity.class, next(page).getClass());
		assertEquals("13800000002", AppContext.getInstance().getLoginUser().getPhone());
	}

	/**
	 * Quick login → 更多 → 忘记密码 → code → new password (isRegister 2) → the login page
	 * with the phone filled in; the old password is refused, the new one logs in.
	 */
	@Test
	public void forgottenPasswordSetsANewOneThatLogsIn() throws Exception {
		// registerUser returns the phone, which now has the password old111.
		String phone = TestApp.registerUser(newPhone(), "old111");
		Activity quick = quickLoginAfterLogout(phone, "old111");
		quick.findViewById(R.id.login_tv_more).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_froget_pwd).performClick();
		Activity get = TestApp.follow(quick);
		setText(get, R.id.get_vcode_edt_username, phone);
		get.findViewById(R.id.get_vcode_btn_vcode).performClick();
		// The send confirmation comes with the server's reply, so the code is read only after it.
		waitForToast("验证码已发送请耐心等待");
		setText(get, R.id.get_vcode_edt_vcode, TestApp.printedCode(phone));
		get.findViewById(R.id.get_vcode_btn_commit).performClick();

		Activity set = next(get);
		assertEquals("修改密码", text(set, R.id.set_pwd_btn));
		setText(set, R.id.set_pwd_edt_new_pwd, "new222");
		// The confirmation differs by one character, and the mismatch is refused on the page
		// before any request.
		setText(set, R.id.set_pwd_edt_confirm_pwd, "new223");
		set.findViewById(R.id.set_pwd_btn).performClick();
		assertEquals(set.getString(R.string.tip_please_check_password), ShadowToast.getTextOfLatestToast());
		setText(set, R.id.set_pwd_edt_confirm_pwd, "new222");
		set.findViewById(R.id.set_pwd_btn).performClick();

		// A changed password logs nobody in; the flow ends on the plain login page, logged out,
		// with the phone prefilled.
		Activity login = next(set);
		assertTrue(fragment(login) instanceof LoginFragment);
		assertTrue(!AppContext.getInstance().isLogin());
		assertEquals(phone, text(login, R.id.login_edt_username));
		setText(login, R.id.login_edt_pwd, "old111");
		// The same one-second sleeps as in the login test keep the two taps apart.
		Thread.sleep(1000);
		login.findViewById(R.id.login_btn).performClick();
		waitForToast("密码错误");
		setText(login, R.id.login_edt_pwd, "new222");
		Thread.sleep(1000);
		login.findViewById(R.id.login_btn).performClick();
		assertEquals(MainActivity.class, next(login).getClass());
	}


	/**
	 * The center shows the user; the right password opens the edit page; the plate is put
	 * together from the picker and the plate keyboard; save goes to /user/info and the center
	 * shows the new values; logout returns to the start screen.
	 */
	@Test
	public void userCenterEditsTheUserAndLogsOut() throws Exception {
		String phone = TestApp.registerUser(newPhone(), "pwd777");
		Activity center = openUserCenter(phone, "pwd777");
		assertEquals(phone, text(center, R.id.usercenter_tv_phone));
		// openModify has passed the password check and returns the edit page.
		final Activity modify = openModify(center, "pwd777");

		setText(modify, R.id.usermodify_edt_uname, "张三");
		modify.findViewById(R.id.usermodify_tv_licence_pre).performClick();
		// The pause lets the plate-prefix picker come up before its grids are looked up.
		TestApp.pass(1000);
		GridView provinces = (GridView) modify.findViewById(R.id.province_gv);
		GridView cities = (GridView) modify.findViewById(R.id.city_gv);
		// Position 1 is chosen in both grids, and the expected prefix is built from the same
		// positions, so the test does not depend on what the lists contain.
		provinces.performItemClick(null, 1, 1);
		cities.performItemClick(null, 1, 1);
		modify.findViewById(R.id.ok_btn).performClick();
		String pre = provinces.getItemAtPosition(1) + "" + cities.getItemAtPosition(1);
		assertEquals(pre, text(modify, R.id.usermodify_tv_licence_pre));

		EditText plate = (EditText) modify.findViewById(R.id.usermodify_edt_licence);
		long t = SystemClock.uptimeMillis();
		// A touch down on the plate field brings up the plate keyboard view, checked visible
		// below.
		plate.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		TestApp.pass(1000);
		KeyboardView keys = (KeyboardView) modify.findViewById(R.id.plate_keyboard_view);
		assertEquals(View.VISIBLE, keys.getVisibility());
		// Each character goes through tapKey, so the field ends with exactly the tapped sequence.
		for (char c : "D1234".toCharArray()) {
			tapKey(keys, c);
		}
		assertEquals("D1234", plate.getText().toString());
		setText(modify, R.id.usermodify_edt_distance, "12000");
		setText(modify, R.id.usermodify_edt_engine, "EN-9");
		// Saving is a menu item, clicked through the activity's shadow.
		Shadows.shadowOf(modify).clickMenuItem(R.id.user_modify_save);
		// The page finishes only after the server has accepted the save, so the poll waits for
		// that before reading the toast.
		TestApp.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return modify.isFinishing();
			}
		});
		assertEquals(modify.getString(R.string.user_center_tip_save_success), ShadowToast.getTextOfLatestToast());
		// The center opened the edit page for a result, and only once that result is handed back
		// does it show the new values.
		returnResult(center, modify);
		assertEquals("张三", text(center, R.id.usercenter_tv_uname));
		assertEquals(pre, text(center, R.id.user_center_tv_licence_pre));
		assertEquals("D1234", text(center, R.id.usercenter_tv_licence));
		assertEquals("12000", text(center, R.id.usercenter_tv_distance));
		assertEquals("EN-9", text(center, R.id.usercenter_tv_engine));

		// Logging out from the center goes back to the start screen and clears the login.
		center.findViewById(R.id.usercenter_btn_logout).performClick();
		Activity start = TestApp.follow(center);
		assertEquals(AppStart.class, start.getClass());
		assertTrue(!AppContext.getInstance().isLogin());
		TestApp.pass(1500);
		assertEquals(View.VISIBLE, start.findViewById(R.id.start_lay_login).getVisibility());
	}

	/** Photos: the head from the gallery and the licence from the camera upload to /upload. */
	@Test
	public void userModifyUploadsTheHeadAndLicencePictures() throws Exception {
		String phone = TestApp.registerUser(newPhone(), "pwd888");
		Activity center = openUserCenter(phone, "pwd888");
		Activity modify = openModify(center, "pwd888");

		// A picture written into the app's cache directory plays the gallery's pick.
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		writePicture(picked, Color.RED);
		modify.findViewById(R.id.usermodify_iv_head).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sel_photo).performClick();
		Intent gallery = Shadows.shadowOf(modify).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// receiveResult delivers the pick as though the gallery activity had returned it with this
		// URI.
		Shadows.shadowOf(modify).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// The upload runs in the background, so the poll waits until the user's self_pic is
		// filled.
		TestApp.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return AppContext.getInstance().getLoginUser().getSelf_pic() != null;
			}
		});
		final String head = AppContext.getInstance().getLoginUser().getSelf_pic();
		assertTrue(head, head.contains("/upload/"));

		// a gallery whose provider has no row for the picked picture: nothing to upload
		Robolectric.setupContentProvider(NoPictures.class, "upark.test.pictures");
		modify.findViewById(R.id.usermodify_iv_head).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sel_photo).performClick();
		gallery = Shadows.shadowOf(modify).getNextStartedActivity();
		Shadows.shadowOf(modify).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://upark.test.pictures/7")));
		// The missing-picture toast shows at once, with no upload.
		assertEquals(modify.getString(R.string.cant_find_pictures), ShadowToast.getTextOfLatestToast());

		modify.findViewById(R.id.usermodify_iv_drive_licence_upload).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sel_camera).performClick();
		// The camera intent names its output file in EXTRA_OUTPUT; the test writes the picture
		// there before returning a null result intent, as a camera does when it saves to a given
		// file.
		Intent camera = Shadows.shadowOf(modify).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writePicture(new File(out.getPath()), Color.BLUE);
		Shadows.shadowOf(modify).receiveResult(camera, Activity.RESULT_OK, null);
		TestApp.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return AppContext.getInstance().getLoginUser().getPermi_no() != null;
			}
		});
		String licence = AppContext.getInstance().getLoginUser().getPermi_no();
		// The licence picture is stored in permi_no under its own upload URL, and the head URL is
		// left unchanged.
		assertTrue(licence, licence.contains("/upload/") && !licence.equals(head));
		assertEquals(head, AppContext.getInstance().getLoginUser().getSelf_pic());
	}

	/** Refusals: a wrong password keeps the edit page shut; an empty or malformed plate and a zero mileage are not saved. */
	@Test
	public void userEditRefusesWrongPasswordsAndBadPlates() throws Exception {
		String phone = TestApp.registerUser(newPhone(), "pwd999");
		Activity center = openUserCenter(phone, "pwd999");
		// The check is answered with pwd000, not the registered pwd999.
		Shadows.shadowOf(center).clickMenuItem(R.id.user_center_modify);
		Dialog check = ShadowDialog.getLatestDialog();
		((TextView) check.findViewById(R.id.check_pwd_edt)).setText("pwd000");
		check.findViewById(R.id.positive_bt).performClick();
		assertEquals(center.getString(R.string.check_pwd_dialog_pwd_tip), ShadowToast.getTextOfLatestToast());
		// A wrong password keeps the dialog open and starts no activity.
		assertTrue(check.isShowing());
		assertNull(TestApp.follow(center));
		// Cancelling closes the dialog so that openModify can open a fresh one.
		check.findViewById(R.id.negative_bt).performClick();

		Activity modify = openModify(center, "pwd999");
		// The prefix is set as text directly, so only the plate number is missing.
		setText(modify, R.id.usermodify_tv_licence_pre, "京A");
		Shadows.shadowOf(modify).clickMenuItem(R.id.user_modify_save);
		// Checks run in order: an empty plate, then four characters, refused as malformed, then
		// five characters, accepted, with mileage 0 refused.
		assertEquals(modify.getString(R.string.user_center_tip_nocno), ShadowToast.getTextOfLatestToast());
		setText(modify, R.id.usermodify_edt_licence, "1234");
		Shadows.shadowOf(modify).clickMenuItem(R.id.user_modify_save);
		assertEquals(modify.getString(R.string.user_center_tip_cno_err), ShadowToast.getTextOfLatestToast());
		setText(modify, R.id.usermodify_edt_licence, "12345");
		setText(modify, R.id.usermodify_edt_distance, "0");
		Shadows.shadowOf(modify).clickMenuItem(R.id.user_modify_save);
		assertEquals("里程数不能小于1", ShadowToast.getTextOfLatestToast());
		// A second later the page is still open and car_no is still unset, so none of the three
		// saves went through.
		TestApp.pass(1000);
		assertTrue(!modify.isFinishing());
		assertNull(AppContext.getInstance().getLoginUser().getCar_no());

		// a tap on the plate, and the page is left before its keyboard comes up
		long t = SystemClock.uptimeMillis();
		// The touch asks for the plate keyboard, and the page is closed before the pass lets that
		// delayed step run; the test passes as long as nothing throws.
		modify.findViewById(R.id.usermodify_edt_licence).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		TestApp.close(modify);
		TestApp.pass(1000);
	}


	/** A car owner (role 4) sees only the chat notices; the toggles are kept across a restart. */
	@Test
	public void settingsKeepTheChatNoticeTogglesAcrossRestarts() throws Exception {
		String phone = TestApp.registerUser(newPhone(), "pwd444");
		Activity settings = openSettings(TestApp.login(phone, "pwd444"));
		assertEquals(View.VISIBLE, settings.findViewById(R.id.system_setting_msg_contianer).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.system_setting_auth_contianer).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.system_setting_private_contianer).getVisibility());
		ToggleButton notice = (ToggleButton) settings.findViewById(R.id.system_setting_tlb_newmsg);
		ToggleButton sound = (ToggleButton) settings.findViewById(R.id.system_setting_tlb_sound);
		// The starting states are read first, so the test holds whatever the defaults are.
		boolean noticeOn = notice.isToggleOn();
		boolean soundOn = sound.isToggleOn();
		notice.performClick();
		sound.performClick();
		// The notice toggle is stored in DemoHelper's model, which is what a restart reads.
		assertEquals(!noticeOn, DemoHelper.getInstance().getModel().getSettingMsgNotification());

		// With the user still logged in, this start leads to the main screen.
		Activity main = TestApp.start().get();
		TestApp.pass(1500);
		settings = openSettings(TestApp.follow(main));
		// Both toggles come back inverted from their first reading.
		assertEquals(!noticeOn, ((ToggleButton) settings.findViewById(R.id.system_setting_tlb_newmsg)).isToggleOn());
		assertEquals(!soundOn, ((ToggleButton) settings.findViewById(R.id.system_setting_tlb_sound)).isToggleOn());
	}

	/** A manager (role 2) sees the account groups; the account manager lists the group's users. */
	@Test
	public void settingsOfAManagerListTheGroupsUsers() throws Exception {
		// 13800000003 is the role 2 account, so the chat-notice group is hidden.
		Activity settings = openSettings(TestApp.login("13800000003", "123456"));
		assertEquals(View.GONE, settings.findViewById(R.id.system_setting_msg_contianer).getVisibility());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.system_setting_auth_contianer).getVisibility());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.system_setting_private_contianer).getVisibility());
		settings.findViewById(R.id.system_setting_iv_account_mgr_to).performClick();
		final Activity users = TestApp.follow(settings);
		assertTrue(fragment(users) instanceof UserManagerListFragment);
		// The user list loads from the server, so the poll waits for a known name before checking
		// the others.
		TestApp.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return TestApp.texts(users).contains("王五");
			}
		});
		assertTrue(TestApp.texts(users).contains("管理员"));
	}

	// ------------------------------------------------------------------ support

	/** The settings page from the main screen's drawer. */
	private static Activity openSettings(Activity main) {
		// Catches a login that did not reach the main screen before its drawer is used.
		assertEquals(MainActivity.class, main.getClass());
		main.findViewById(R.id.main_menu_setting).performClick();
		Activity settings = TestApp.follow(main);
		assertTrue(fragment(settings) instanceof SystemSettingFragment);
		return settings;
	}

	/** Logs in from the start and opens the user center from the main screen's drawer. */
	private static Activity openUserCenter(String phone, String password) throws Exception {
		Activity main = TestApp.login(phone, password);
		// The drawer's user entry opens the center inside SimpleBackActivity.
		main.findViewById(R.id.main_lay_user).performClick();
		Activity center = TestApp.follow(main);
		assertTrue(fragment(center) instanceof UserCenterFragment);
		return center;
	}

	/** The center's 修改 item, the password check, then the edit page. */
	private static Activity openModify(Activity center, String password) {
		Shadows.shadowOf(center).clickMenuItem(R.id.user_center_modify);
		Dialog check = ShadowDialog.getLatestDialog();
		((TextView) check.findViewById(R.id.check_pwd_edt)).setText(password);
		check.findViewById(R.id.positive_bt).performClick();
		// The right password closes the check dialog before the edit page is followed.
		assertTrue(!check.isShowing());
		Activity modify = TestApp.follow(center);
		assertTrue(fragment(modify) instanceof UserModifyFragment);
		return modify;
	}

	/** Hands the finished activity's result back to the one that started it for a result. */
	private static void returnResult(Activity to, Activity finished) {
		// The finished activity's own start intent is passed back, so the result reaches the
		// request that started it.
		Shadows.shadowOf(to).receiveResult(finished.getIntent(), Shadows.shadowOf(finished).getResultCode(),
				Shadows.shadowOf(finished).getResultIntent());
	}

	/** A gallery's provider that finds no picture. */
	public static class NoPictures extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A MatrixCursor with the asked columns and no rows, so a lookup of the picture's data
			// finds nothing.
			return new MatrixCursor(projection);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The picture a camera or gallery would give: a small PNG of one colour. */
	private static void writePicture(File file, int color) throws Exception {
		// The parent folders are made first, because the camera's output path can point into a
		// folder that does not exist yet.
		file.getParentFile().mkdirs();
		// 40 by 30 pixels is enough for a decodable picture; PNG ignores the quality value of 100.
		Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** A tap on the key that types the character. */
	private static void tapKey(KeyboardView kv, char c) {
		// A key matches when its first code equals the character's value, for example 'D', which
		// is 68.
		for (Keyboard.Key k : kv.getKeyboard().getKeys()) {
			if (k.codes[0] == c) {
				// The key's centre in view coordinates: key positions are measured inside the
				// padding, so it is added.
				float x = kv.getPaddingLeft() + k.x + k.width / 2f;
				float y = kv.getPaddingTop() + k.y + k.height / 2f;
				long t = SystemClock.uptimeMillis();
				kv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
				// The up follows the down after 50 ms, giving a tap rather than a long press.
				kv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
				// The pass lets the keyboard handle the key before the next tap.
				TestApp.pass(100);
				return;
			}
		}
		// Reached only when no key on the current keyboard produces the character.
		throw new AssertionError("no key " + c);
	}

	/** Logs in, logs out in the user center and taps login on the start screen it returns to. */
	private static Activity quickLoginAfterLogout(String phone, String password) throws Exception {
		Activity center = openUserCenter(phone, password);
		center.findViewById(R.id.usercenter_btn_logout).performClick();
		Activity start = TestApp.follow(center);
		// The start screen's login panel appears only after this delay, so the button is tapped
		// after it.
		TestApp.pass(1500);
		start.findViewById(R.id.start_btn_login).performClick();
		return TestApp.follow(start);
	}

	/**
	 * Counter added to the time in newPhone, so calls within the same 10 ms still differ.
	 */
	private static int phones;

	/** A phone number no one has registered yet. */
	private static String newPhone() {
		// Hundredths of a second plus the counter, kept to 8 digits; for example, 1700000000123 ms
		// gives 170000000012, which mod 100000000 is 12, so the result is 13900000012.
		return String.format("139%08d", (System.currentTimeMillis() / 10 + phones++) % 100000000L);
	}

	private static void setText(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Returns the view's text as a plain string, failing with a ClassCastException if the id is
	 * not a TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The page that SimpleBackActivity shows. */
	private static Fragment fragment(Activity a) {
		assertEquals(SimpleBackActivity.class, a.getClass());
		// Takes the first fragment of the support manager, which for these pages is the one shown.
		return ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0);
	}

	/** The activity the given one starts once its request has been answered. */
	private static Activity next(final Activity from) throws Exception {
		// One-element array so the anonymous Callable can carry the found activity out.
		final Activity[] next = new Activity[1];
		TestApp.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// follow is asked again on every poll and is non-null once the activity has been
				// started.
				next[0] = TestApp.follow(from);
				return next[0] != null;
			}
		});
		return next[0];
	}

	private static void waitForToast(final String text) throws Exception {
		TestApp.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Comparing with text.equals keeps a null latest toast from throwing while the
				// poll waits.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** A finger moving right to left across the view. */
	private static void swipeLeft(View v) {
		long t = SystemClock.uptimeMillis();
		// At mid-height, from 90% to 10% of the width.
		float y = v.getHeight() / 2f;
		float from = v.getWidth() * 0.9f;
		float to = v.getWidth() * 0.1f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		// The drag is split into two moves, and the last move and the up share one time.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
		// The pass lets the pager settle, and any page change it starts, before the next step.
		TestApp.pass(1000);
	}
}
