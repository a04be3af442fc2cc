/*
 * Drives the app through Robolectric from login into the More menu, the develop page, the
 * recommend page, the message list and dialogs that appear without a direct request, then checks
 * what each screen ends up showing. Each test logs in through TestApp, clicks views and uses
 * TestApp.follow to get the activity a click started. Results that arrive after a network reply
 * are polled with TestApp.waitFor. Pages served over HTTP are fetched again with get so their
 * titles can be checked, and one test starts a second StubServer whose seed offers a newer app
 * version.
 */
package com.lorbemex.upark.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowNofi;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowOrder;
import com.lorbemex.upark.app.api.ApiHttpClient;
import com.lorbemex.upark.app.bean.Message;
import com.lorbemex.upark.app.fragment.BrowserFragment;
import com.lorbemex.upark.app.ui.dialog.AdsDialog;
import com.lorbemex.upark.app.ui.dialog.InvitationDialog;
import com.lorbemex.upark.stubserver.StubServer;
import com.lorbemex.upark.stubserver.StubState;

/**
 * The More page, the develop page, recommend, messages and the dialogs the app shows on its own,
 * each from the app's start against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

	@Before
	public void setUp() throws Exception {
		TestApp.server();
	}

	/** The version, the three pages the server serves, and the update check. */
	@Test
	public void moreShowsVersionPagesAndUpdate() throws Exception {
		Activity main = TestApp.login("13800000001", "123456");
		main.findViewById(R.id.main_menu_more).performClick();
		Activity more = TestApp.follow(main);
		// The version label is compared exactly as shown, including its leading v.
		assertEquals("v1.7.7", ((TextView) more.findViewById(R.id.more_tv_version)).getText().toString());

		// rows and titles are parallel arrays: the row at index i must open a page whose HTML
		// title is titles[i].
		int[] rows = { R.id.more_lay_help, R.id.more_lay_agreement, R.id.more_lay_about };
		String[] titles = { "帮助", "用户协议", "关于我们" };
		for (int i = 0; i < rows.length; i++) {
			more.findViewById(rows[i]).performClick();
			Activity page = TestApp.follow(more);
			assertTrue(fragment(page) instanceof BrowserFragment);
			// The WebView does not render here; its shadow only records the URL it was given, so
			// the page is fetched separately with get to check its content.
			String url = shadowOf((WebView) page.findViewById(R.id.browser_webview)).getLastLoadedUrl();
			assertTrue(url, url.startsWith("http://" + ApiHttpClient.HOST + "/upark/files/"));
			assertTrue(get(url).contains("<title>" + titles[i] + "</title>"));
		}

		// The default server offers no newer version, so the check ends in a toast rather than the
		// update dialog.
		more.findViewById(R.id.more_lay_update).performClick();
		assertEquals("已经是最新版本了", toast());
	}

	/**
	 * A host typed on the develop page takes the next request: a dead one makes the update
	 * check fail, another server's answer (a newer version) then shows the update dialog.
	 */
	@Test
	public void developHostTakesTheNextRequest() throws Exception {
		// Started before login so the second server is already listening when the develop page
		// points the client at it; the finally block stops it even if an assertion fails.
		StubServer newer = serverWithVersion(178, "1.7.8");
		try {
			Activity main = TestApp.login("13800000001", "123456");
			main.findViewById(R.id.main_menu_more).performClick();
			Activity more = TestApp.follow(main);
			View row = more.findViewById(R.id.more_lay_develop);
			assertEquals(View.GONE, row.getVisibility());
			// The release build hides the row; a developer build shows it.
			row.setVisibility(View.VISIBLE);
			row.performClick();
			Activity develop = TestApp.follow(more);

			// Port 1 on the loopback address takes no request, and the test expects the update
			// check to end in its network-error toast.
			setHost(develop, "127.0.0.1:1");
			// API_URL is rebuilt from the typed host as soon as the button is pressed, with %s
			// left open for the request path.
			assertEquals("http://127.0.0.1:1/upark/%s", ApiHttpClient.API_URL);
			more.findViewById(R.id.more_lay_update).performClick();
			assertEquals("网络异常，无法获取新版本信息", toast());

			// The surrounding spaces check that the develop page trims its input before storing it
			// in ApiHttpClient.HOST.
			setHost(develop, " 127.0.0.1:" + newer.getPort() + " ");
			assertEquals("127.0.0.1:" + newer.getPort(), ApiHttpClient.HOST);
			assertEquals("地址已设置为127.0.0.1:" + newer.getPort(), ShadowToast.getTextOfLatestToast());
			more.findViewById(R.id.more_lay_update).performClick();
			// The update dialog appears only after the second server answers, so the test polls
			// until the latest dialog is an AlertDialog.
			TestApp.waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return ShadowDialog.getLatestDialog() instanceof AlertDialog;
				}
			});
			Dialog update = ShadowDialog.getLatestDialog();
			assertTrue(update.isShowing());
			// The message puts v and the versionName from the modified seed on one line and its
			// updateLog on the next.
			assertEquals("新版本 v1.7.8\n修复问题", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
		} finally {
			newer.stop();
		}
	}

	/** The recommend page shows the code and the QR image of the join URL. */
	@Test
	public void recommendShowsCodeAndQr() throws Exception {
		Activity main = TestApp.login("13800000001", "123456");
		main.findViewById(R.id.main_menu_recomend).performClick();
		final Activity page = TestApp.follow(main);
		final ImageView qr = (ImageView) page.findViewById(R.id.recomend_iv_qrcode);
		// The QR image is set only once it has been generated, so the test waits for a
		// BitmapDrawable before it reads pixels.
		TestApp.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return qr.getDrawable() instanceof BitmapDrawable;
			}
		});
		assertEquals("我的邀请码：R0001", ((TextView) page.findViewById(R.id.recomend_tv_qrcode)).getText().toString());
		Bitmap bmp = ((BitmapDrawable) qr.getDrawable()).getBitmap();
		// getPixels fills a row-major ARGB array of width times height entries, which is the form
		// RGBLuminanceSource takes.
		int[] px = new int[bmp.getWidth() * bmp.getHeight()];
		bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
		// ZXing binarizes the luminance and decodes the symbol back to text, so the test checks
		// the encoded URL rather than the image bytes.
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)))).getText();
		assertEquals("http://" + ApiHttpClient.HOST + "/upark/files/join.html?code=R0001", text);
	}

	/** The message list with read and unread icons; opening an unread one marks it read. */
	@Test
	public void messagesShowReadStateAndOpeningMarksRead() throws Exception {
		Activity main = TestApp.login("13800000004", "123456");
		main.findViewById(R.id.main_menu_message).performClick();
		Activity page = TestApp.follow(main);
		final ListView list = (ListView) page.findViewById(R.id.listview);
		// The list fills after the message request returns; two rows are needed because row 0 is
		// checked as unread and row 1 as read.
		TestApp.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getChildCount() >= 2;
			}
		});
		// Prints every text on the page, which helps when the row checks below fail.
		System.out.println("messages: " + TestApp.texts(page));
		assertEquals("您的车牌沪C24680已绑定", text(list, 0));
		assertEquals(UNREAD, icon(list, 0));
		assertEquals(READ, icon(list, 1));

		// performItemClick calls the list's item-click listener with row 0's view, position and
		// id, just as a tap would.
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		TestApp.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The adapter's item is polled because the read state changes only after the
				// server answers; the test takes 2 as the status an opened message ends with.
				return ((Message) list.getAdapter().getItem(0)).getStatus() == 2;
			}
		});
		// Lets row 0 be drawn again from the changed item before its icon is read.
		TestApp.pass(100);
		assertEquals(READ, icon(list, 0));
	}

	/** The sidebar's ad pops up with its picture and closes. */
	@Test
	public void sidebarAdShowsAndCloses() throws Exception {
		TestApp.login("13800000004", "123456");
		// No click opens this dialog; it appears after login, so the test waits until the latest
		// dialog is an AdsDialog.
		TestApp.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof AdsDialog;
			}
		});
		final Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		final ImageView picture = (ImageView) ad.findViewById(R.id.iv_ads);
		// The picture loads after the dialog shows, so its drawable is polled separately.
		TestApp.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return picture.getDrawable() instanceof BitmapDrawable;
			}
		});
		assertEquals(600, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		ad.findViewById(R.id.iv_close).performClick();
		assertFalse(ad.isShowing());
	}

	/** A user without shared spaces gets the invitation; its link opens the join page. */
	@Test
	public void invitationLinkOpensJoinPage() throws Exception {
		// showCount is static, so it is zeroed before the share button is pressed; the test relies
		// on the dialog appearing on that press.
		InvitationDialog.showCount = 0;
		Activity main = TestApp.login("13800000001", "123456");
		main.findViewById(R.id.main_tv_share).performClick();
		Dialog invitation = ShadowDialog.getLatestDialog();
		assertTrue(invitation instanceof InvitationDialog);
		assertEquals("R0001", ((TextView) invitation.findViewById(R.id.invitation_tv_code)).getText().toString());
		// The link tap is expected both to dismiss the dialog and to start the browser page that
		// is followed below.
		invitation.findViewById(R.id.invitation_tv_link).performClick();
		assertFalse(invitation.isShowing());
		Activity join = TestApp.follow(main);
		String url = shadowOf((WebView) join.findViewById(R.id.browser_webview)).getLastLoadedUrl();
		// This join link carries the user id 1, while the recommend page's QR URL carries the
		// invitation code.
		assertEquals("http://" + ApiHttpClient.HOST + "/upark/files/join.html?uid=1", url);
		assertTrue(get(url).contains("<title>加入分享</title>"));
	}

	/**
	 * A car that left, with no payStatus and no licence: the order row says paid and hides
	 * the QR hint, the notice row shows the licence placeholder.
	 */
	@Test
	public void receiptsForACarThatLeft() throws Exception {
		// A bare Activity is enough as the context for building chat rows directly, with no login
		// or server involved.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		JSONObject content = new JSONObject();
		content.put("time", "2小时");
		content.put("money", "20.0");
		content.put("descr", "人民广场停车场");
		// Only time, money, descr and status are set; payStatus and a licence are left out to
		// check how the rows fill those gaps.
		content.put("status", "2");
		EMMessage message = new EMMessage(EMMessage.Direct.SEND);
		message.setAttribute("content", content);

		// The same message feeds both row types, with 0 and 1 as the position argument.
		EaseChatRowOrder order = new EaseChatRowOrder(host, message, 0, null);
		assertEquals("停车出场凭证", ((TextView) order.findViewById(R.id.tv_tip)).getText().toString());
		assertEquals("已支付", ((TextView) order.findViewById(R.id.tv_status)).getText().toString());
		assertEquals("停车时间:", ((TextView) order.findViewById(R.id.tv_time_label)).getText().toString());
		assertEquals(View.INVISIBLE, order.findViewById(R.id.tv_qrcode).getVisibility());

		EaseChatRowNofi notice = new EaseChatRowNofi(host, message, 1, null);
		assertEquals("待录入", ((TextView) notice.findViewById(R.id.tv_licence)).getText().toString());
		assertEquals("已出场", ((TextView) notice.findViewById(R.id.tv_status)).getText().toString());
		assertEquals(View.INVISIBLE, notice.findViewById(R.id.tv_qrcode).getVisibility());
	}

	/**
	 * Opaque ARGB colours that the status icon's GradientDrawable is expected to carry for unread
	 * and read messages.
	 */
	private static final int UNREAD = 0xFFE53935;
	private static final int READ = 0xFFBDBDBD;

	/**
	 * getChildAt indexes laid-out rows, so row matches the list position only while the list sits
	 * at the top; the icon must be a GradientDrawable with a solid colour set.
	 */
	private static int icon(ListView list, int row) {
		ImageView iv = (ImageView) list.getChildAt(row).findViewById(R.id.list_item_iv_msg_status);
		return ((GradientDrawable) iv.getDrawable()).getColor().getDefaultColor();
	}

	private static String text(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.list_item_tv_msg)).getText().toString();
	}

	private static void setHost(Activity develop, String host) {
		((TextView) develop.findViewById(R.id.system_setting_edt_host)).setText(host);
		develop.findViewById(R.id.system_setting_btn_host).performClick();
	}

	/**
	 * Takes the first fragment in the support FragmentManager's list; the activity must be a
	 * FragmentActivity with at least one fragment added.
	 */
	private static Object fragment(Activity a) {
		return ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0);
	}

	/** Waits for a toast and returns its text. */
	private static String toast() throws Exception {
		// The reset stops an older toast from ending the wait early; because it runs after the
		// caller's click, a toast shown synchronously inside that click would be cleared and never
		// seen.
		ShadowToast.reset();
		TestApp.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		return ShadowToast.getTextOfLatestToast();
	}

	/** A second stand-in server whose seed offers the given app version. */
	private static StubServer serverWithVersion(int code, String name) throws Exception {
		// The default seed is read as JSON and only its app object changes, so the second server
		// otherwise starts with the same data.
		JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(
				Paths.get(StubState.DEFAULT_SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
		JsonObject app = seed.getAsJsonObject("app");
		app.addProperty("versionCode", code);
		app.addProperty("versionName", name);
		app.addProperty("updateLog", "修复问题");
		File file = File.createTempFile("seed", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
		// The seed path reaches StubServer through the upark.seed system property, which the
		// finally block clears so that servers started later read the default seed again.
		System.setProperty("upark.seed", file.getPath());
		try {
			// Started with port 0; the test reads the actual port back through getPort.
			return StubServer.start(0);
		} finally {
			System.clearProperty("upark.seed");
		}
	}

	private static String get(String url) throws Exception {
		// A plain GET over HttpURLConnection, outside the app's own client, so the test sees the
		// page exactly as the server sends it.
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = c.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads 4 KiB chunks until read signals the end of the stream with -1.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		// Decoding as UTF-8 lets the Chinese titles in the HTML compare correctly.
		return out.toString("UTF-8");
	}
}
