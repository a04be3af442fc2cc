/*
 * Drives the app through Robolectric from login into paying orders, coupons, the park card,
 * recharge, bank cards, cash-out and invoices, and checks both the screens and the server's stored
 * state. Tests click views and wait for dialogs and list rows with TestApp.waitFor. Pages opened
 * for a result are chained through forResult and result, which share the static requestCodes map.
 * Balances, invoiceable amounts and order statuses are read by posting forms through TestApp.post,
 * so a test can compare numbers before and after an action. Refusal tests feed inputs in a fixed
 * order and read each validation toast.
 */
package com.lorbemex.upark.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lorbemex.upark.app.bean.Entity;
import com.lorbemex.upark.app.fragment.ParkCardCashFragment;
import com.lorbemex.upark.app.fragment.ParkCardRechargeFragment;
import com.lorbemex.upark.app.ui.dialog.PayDialog;
import com.lorbemex.upark.app.ui.dialog.PaySelectDialog;

/**
 * Payment and wallet jobs from the app's start: pay an order, coupons, park card, recharge, bank
 * cards, cash-out and invoice, against the stand-in server and the billing stand-ins. Seed data
 * used: user 1's unpaid orders 102 and 103 and coupon 204, user 2's unpaid order 104.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

	@Before
	public void setUp() throws Exception {
		TestApp.server();
	}

	/** An unpaid order paid from the park card; the order shows paid, the balance drops. */
	@Test
	public void payAnOrderWithTheParkCard() throws Exception {
		Activity main = TestApp.login("13800000001", "123456");
		// Read before the order is opened so the drop after payment can be checked; the way
		// selector also shows this balance in its park-card row.
		double before = balance(1);
		Activity detail = openOrder(main, 102);
		assertEquals("待支付", text(detail, R.id.order_detail_tv_status));
		detail.findViewById(R.id.order_detail_btn).performClick();
		Dialog pay = waitDialog(PayDialog.class);
		// The dialog lists the order's parking name, its amount ￥30.00 and the park-card way as
		// the current choice.
		assertTrue(texts(pay).containsAll(Arrays.asList("来福士广场停车场", "￥30.00", "停车卡支付")));
		// Row 0 of the pay dialog's list opens the way selector.
		clickRow(pay, 0);
		Dialog ways = waitDialog(PaySelectDialog.class);
		// The park-card row shows the double appended to ￥, so a balance of 100.0 would read
		// ￥100.0.
		assertTrue(texts(ways).containsAll(Arrays.asList("停车卡支付", "￥" + before, "支付宝支付", "微信支付")));
		// Row 0 picks the park card before the pay dialog's confirm button is pressed.
		clickRow(ways, 0);
		pay.findViewById(R.id.positive_bt).performClick();
		// Payment finishes only after a server round trip, so the order's status is polled on the
		// server; the tests wait for 3 after each successful payment.
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return orderStatus(1, 102) == 3;
			}
		});
		// Order 102 costs 30, so a starting balance of 100.0 must end at 70.0; the delta absorbs
		// double rounding.
		assertEquals(before - 30, balance(1), 0.001);
		// openOrder goes through the order list again, so the detail page is rebuilt and shows the
		// new status.
		assertEquals("付款成功", text(openOrder(main, 102), R.id.order_detail_tv_status));
	}

	/** Refusals: a short balance shows the server's message; Alipay and WeChat stay unpaid. */
	@Test
	public void shortBalanceIsRefusedAndTheBillingStandInsLeaveTheOrderUnpaid() throws Exception {
		// User 2's balance, asserted as 5.0 at the end, is too small for order 104, so confirming
		// with the park-card way brings the server's refusal toast.
		Activity main = TestApp.login("13800000002", "123456");
		Activity detail = openOrder(main, 104);
		detail.findViewById(R.id.order_detail_btn).performClick();
		Dialog pay = waitDialog(PayDialog.class);
		pay.findViewById(R.id.positive_bt).performClick();
		waitToast("停车卡余额不足，请先充值");

		// Rows 1 and 2 are the selector's other ways, after row 0's park card; the toast is reset
		// first so the null check below sees only this attempt.
		for (int way = 1; way <= 2; way++) {
			ShadowToast.reset();
			detail.findViewById(R.id.order_detail_btn).performClick();
			pay = waitDialog(PayDialog.class);
			clickRow(pay, 0);
			clickRow(waitDialog(PaySelectDialog.class), way);
			pay.findViewById(R.id.positive_bt).performClick();
			// These ways answer on another thread, so settle gives that reply time to arrive
			// before the checks run.
			settle();
			assertNull(ShadowToast.getTextOfLatestToast());
			assertFalse(detail.isFinishing());
		}
		// After all three attempts the server still holds order 104 at status 1 and the balance is
		// unchanged.
		assertEquals(1, orderStatus(2, 104));
		assertEquals(5.0, balance(2), 0.001);
	}

	/**
	 * The coupon list from the menu; from the pay dialog the list opens for a result, a
	 * used coupon is refused, an unused one comes back and lowers the amount paid.
	 */
	@Test
	public void payAnOrderWithACoupon() throws Exception {
		Activity main = TestApp.login("13800000001", "123456");
		Activity coupons = menu(main, R.id.main_menu_coupon);
		// Waits for coupon 204 so the list has loaded before its texts are read.
		waitRow(coupons, 204);
		assertTrue(TestApp.texts(coupons).containsAll(Arrays.asList("未使用", "已使用", "已过期", "新世界城停车场")));

		double before = balance(1);
		Activity detail = openOrder(main, 103);
		detail.findViewById(R.id.order_detail_btn).performClick();
		Dialog pay = waitDialog(PayDialog.class);
		pay.findViewById(R.id.lay_coupon).performClick();
		// The coupon row starts the picker for a result from the detail activity that hosts the
		// dialog, so the result goes back to that activity.
		Activity pick = forResult(detail);
		// Coupon 202 is refused with a toast and the picker stays open.
		clickRow(pick, waitRow(pick, 202));
		assertEquals("请选择未使用的优惠券", ShadowToast.getTextOfLatestToast());
		assertFalse(pick.isFinishing());
		clickRow(pick, waitRow(pick, 204));
		assertTrue(pick.isFinishing());
		// Delivers the picker's result to the detail activity, which updates the open pay dialog;
		// the coupon label then reads ￥8.0.
		result(detail, pick);
		assertEquals("￥8.0", text(pay, R.id.tv_coupon));
		pay.findViewById(R.id.positive_bt).performClick();
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return orderStatus(1, 103) == 3;
			}
		});
		// With the 8.0 coupon applied, the balance is expected to drop by 17 rather than by the
		// order's full amount.
		assertEquals(before - 17, balance(1), 0.001);
	}

	/** The park card shows the balance and leads to recharge and cash-out. */
	@Test
	public void parkCardShowsTheBalanceAndLinks() throws Exception {
		Activity main = TestApp.login("13800000003", "123456");
		final Activity card = menu(main, R.id.main_menu_park_card);
		// Formatted before the wait so the polled label is compared with the server balance to two
		// decimals; for example 12.5 becomes ￥12.50.
		final String money = "￥" + String.format("%.2f", balance(3));
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return money.equals(text(card, R.id.park_card_tv_money));
			}
		});
		card.findViewById(R.id.park_card_btn_recharge).performClick();
		// page reads the fragment the started activity hosts, which is how the recharge and
		// cash-out pages are told apart.
		assertTrue(page(TestApp.follow(card)) instanceof ParkCardRechargeFragment);
		card.findViewById(R.id.park_card_btn_cash).performClick();
		assertTrue(page(TestApp.follow(card)) instanceof ParkCardCashFragment);
	}

	/** A preset amount paid through the pay dialog (the Alipay stand-in: unpaid). */
	@Test
	public void rechargeGoesThroughThePayDialog() throws Exception {
		Activity main = TestApp.login("13800000003", "123456");
		Activity card = menu(main, R.id.main_menu_park_card);
		card.findViewById(R.id.park_card_btn_recharge).performClick();
		final Activity recharge = TestApp.follow(card);
		// The recharge page shows the balance without ￥; waiting for it ensures the page has
		// loaded before a preset is picked.
		final String money = String.format("%.2f", balance(3));
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return money.equals(text(recharge, R.id.park_card_recharge_sup_money));
			}
		});
		// Row 1 of the preset grid fills the amount field with the second entry of the
		// recharge_prices array.
		clickRow(recharge, 1);
		int preset = recharge.getResources().getIntArray(R.array.recharge_prices)[1];
		assertEquals(String.valueOf(preset), text(recharge, R.id.park_card_recharge_edt_money));
		recharge.findViewById(R.id.park_card_recharge_btn_submit).performClick();
		Dialog pay = waitDialog(PayDialog.class);
		List<String> shown = texts(pay);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("选择充值支付方式", "本次充值金额", "支付宝支付")));
		assertFalse(shown.contains("优惠券"));
		clickRow(pay, 0);
		Dialog ways = waitDialog(PaySelectDialog.class);
		// In recharge mode the selector shows neither the park-card row nor a ￥0.00 balance line.
		assertFalse(texts(ways).contains("停车卡支付"));
		assertFalse(texts(ways).contains("￥0.00"));
		assertTrue(texts(ways).containsAll(Arrays.asList("支付宝支付", "微信支付")));
		// The selector is closed without a pick, so confirm uses the pay dialog's current way.
		ways.dismiss();
		pay.findViewById(R.id.positive_bt).performClick();
		settle();
		assertFalse(recharge.isFinishing());
		// The recharge attempt leaves the server balance at the value the page showed.
		assertEquals(Double.parseDouble(money), balance(3), 0.001);
	}

	/** Refusals: no amount, zero, above the most and below the least show their tips. */
	@Test
	public void rechargeAmountTips() throws Exception {
		Activity main = TestApp.login("13800000003", "123456");
		Activity card = menu(main, R.id.main_menu_park_card);
		card.findViewById(R.id.park_card_btn_recharge).performClick();
		Activity recharge = TestApp.follow(card);
		// Each pair is an input and the toast it must bring: empty, zero, above 999999 and below
		// 0.01.
		String[][] cases = { { "", "请输入充值金额" }, { "0", "充值金额必须大于0" },
				{ "1000000", "单次充值金额不能超过999999元" }, { "0.001", "充值金额不能少于0.01元" } };
		for (String[] c : cases) {
			((TextView) recharge.findViewById(R.id.park_card_recharge_edt_money)).setText(c[0]);
			recharge.findViewById(R.id.park_card_recharge_btn_submit).performClick();
			// The input is used as the assertion message so a failing case names itself.
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
		}
		// No case may reach the pay dialog, so the latest dialog is either absent or not showing.
		Dialog last = ShadowDialog.getLatestDialog();
		assertTrue(last == null || !last.isShowing());
	}

	/**
	 * From cash-out, the bound cards; a new card bound (the bank name picked from the list)
	 * comes into the list and is picked for the cash-out page.
	 */
	@Test
	public void bindABankCardAndPickIt() throws Exception {
		Activity main = TestApp.login("13800000001", "123456");
		Activity card = menu(main, R.id.main_menu_park_card);
		card.findViewById(R.id.park_card_btn_cash).performClick();
		Activity cash = TestApp.follow(card);
		cash.findViewById(R.id.park_card_cash_iv_more).performClick();
		// cash, banks, bind and names are each started for a result; their results are handed back
		// in reverse order below.
		final Activity banks = forResult(cash);
		// Waits for the user's existing card, shown by the digits 1234, so the list has loaded.
		waitRowOf(banks, "1234");
		banks.findViewById(R.id.select_bank_lay_newbank).performClick();
		Activity bind = forResult(banks);
		bind.findViewById(R.id.bind_bankcard_iv_more).performClick();
		Activity names = forResult(bind);
		// The bank-name list has 15 entries; the name of row 5 is the one the bind page and later
		// the cash page must show.
		assertEquals(15, ((ListView) names.findViewById(R.id.listview)).getAdapter().getCount());
		clickRow(names, 5);
		result(bind, names);
		assertEquals("招商银行", text(bind, R.id.bind_bankcard_tv_bankname));
		fill(bind, "6225880000005678", "上海分行", "张三", "310101199001011234");
		bind.findViewById(R.id.bind_bankcard_btn_save).performClick();
		// The bind page finishes after the server accepts the card, and only then is the success
		// toast read.
		waitFinished(bind);
		assertEquals("银行卡绑定成功", ShadowToast.getTextOfLatestToast());
		// The bank list receives the bind result; the new card is then waited for by its last four
		// digits, 5678.
		result(banks, bind);
		clickRow(banks, waitRowOf(banks, "5678"));
		result(cash, banks);
		assertEquals("招商银行", text(cash, R.id.park_card_cash_tv_bankname));
		assertEquals("5678", text(cash, R.id.park_card_cash_tv_banknum));
	}

	/** Refusals: each empty field of the bind page shows its tip, in order. */
	@Test
	public void bindBankCardFieldTips() throws Exception {
		Activity main = TestApp.login("13800000003", "123456");
		Activity card = menu(main, R.id.main_menu_park_card);
		card.findViewById(R.id.park_card_btn_cash).performClick();
		Activity cash = TestApp.follow(card);
		cash.findViewById(R.id.park_card_cash_iv_more).performClick();
		Activity banks = forResult(cash);
		banks.findViewById(R.id.select_bank_lay_newbank).performClick();
		Activity bind = forResult(banks);
		// fields, tips and values are parallel and follow the page's check order: each save stops
		// at the first empty field, which is then filled so the next save reaches the field after
		// it.
		int[] fields = { R.id.bind_bankcard_tv_bankname, R.id.bind_bankcard_edt_banknum,
				R.id.bind_bankcard_edt_open_bankcard, R.id.bind_bankcard_edt_uname, R.id.bind_bankcard_edt_idcard };
		String[] tips = { "请选择银行", "请输入银行卡号", "请输入开户行", "请输入持卡人姓名", "请输入持卡人身份证号" };
		String[] values = { "中国银行", "6217850000001111", "上海分行", "王五", "310101199001013333" };
		for (int i = 0; i < fields.length; i++) {
			bind.findViewById(R.id.bind_bankcard_btn_save).performClick();
			assertEquals(tips[i], ShadowToast.getTextOfLatestToast());
			((TextView) bind.findViewById(fields[i])).setText(values[i]);
		}
		// The last field is filled after the last click, so no save succeeds and the page stays
		// open.
		assertFalse(bind.isFinishing());
	}

	/** A picked card and an amount; /blankCash/cash lowers the balance. */
	@Test
	public void cashOutLowersTheBalance() throws Exception {
		Activity main = TestApp.login("13800000001", "123456");
		Activity card = menu(main, R.id.main_menu_park_card);
		card.findViewById(R.id.park_card_btn_cash).performClick();
		final Activity cash = TestApp.follow(card);
		// The balance is read from the server first, then the page's label is awaited until it
		// matches to two decimals.
		final double before = balance(1);
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return String.format("%.2f", before).equals(text(cash, R.id.park_card_cash_tv_money_sup));
			}
		});
		cash.findViewById(R.id.park_card_cash_iv_more).performClick();
		Activity banks = forResult(cash);
		// Picks the existing card by its shown digits and hands the choice back to the cash page.
		clickRow(banks, waitRowOf(banks, "1234"));
		result(cash, banks);
		assertEquals("1234", text(cash, R.id.park_card_cash_tv_banknum));
		((TextView) cash.findViewById(R.id.park_card_cash_edt_money)).setText("10");
		cash.findViewById(R.id.park_card_cash_btn_submit).performClick();
		waitFinished(cash);
		assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
		// Cashing out 10 lowers the server balance by 10 once the page has finished.
		assertEquals(before - 10, balance(1), 0.001);
	}

	/** Refusals: no card, no amount, more than the balance. */
	@Test
	public void cashOutTips() throws Exception {
		Activity main = TestApp.login("13800000002", "123456");
		Activity card = menu(main, R.id.main_menu_park_card);
		card.findViewById(R.id.park_card_btn_cash).performClick();
		final Activity cash = TestApp.follow(card);
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Any text in the balance label means the page has loaded.
				return text(cash, R.id.park_card_cash_tv_money_sup).length() > 0;
			}
		});
		// Each submit stops at the first missing item: the card, then the amount, then the amount
		// limit.
		cash.findViewById(R.id.park_card_cash_btn_submit).performClick();
		assertEquals("请选择提现银行卡", ShadowToast.getTextOfLatestToast());
		cash.findViewById(R.id.park_card_cash_iv_more).performClick();
		Activity banks = forResult(cash);
		banks.findViewById(R.id.select_bank_lay_newbank).performClick();
		Activity bind = forResult(banks);
		((TextView) bind.findViewById(R.id.bind_bankcard_tv_bankname)).setText("中国银行");
		fill(bind, "6217850000002222", "上海分行", "李四", "310101199001012222");
		bind.findViewById(R.id.bind_bankcard_btn_save).performClick();
		waitFinished(bind);
		result(banks, bind);
		clickRow(banks, waitRowOf(banks, "2222"));
		result(cash, banks);
		cash.findViewById(R.id.park_card_cash_btn_submit).performClick();
		assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
		((TextView) cash.findViewById(R.id.park_card_cash_edt_money)).setText("5000");
		cash.findViewById(R.id.park_card_cash_btn_submit).performClick();
		// 5000 is more than user 2's balance; only the start of the toast is compared.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您所输入的金额不能大于最大可提现金额"));
		assertFalse(cash.isFinishing());
	}

	/** The most that can be invoiced; a valid invoice is stored and lowers it. */
	@Test
	public void createAnInvoice() throws Exception {
		Activity main = TestApp.login("13800000001", "123456");
		final Activity invoice = menu(main, R.id.main_menu_invoice);
		// Read from the server first; the page's max label is awaited until it matches, so 40.0
		// would show as ￥40.00.
		final double max = invoiceable(1);
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ("￥" + String.format("%.2f", max)).equals(text(invoice, R.id.create_invoice_tv_max));
			}
		});
		((TextView) invoice.findViewById(R.id.create_invoice_edt_money)).setText("1");
		((TextView) invoice.findViewById(R.id.create_invoice_edt_conmany)).setText("上海某某公司");
		// The parking radio button fills in the content field itself.
		invoice.findViewById(R.id.create_invoice_rbt_parking).performClick();
		assertEquals("停车费", text(invoice, R.id.create_invoice_edt_content));
		((TextView) invoice.findViewById(R.id.create_invoice_edt_user)).setText("张三");
		((TextView) invoice.findViewById(R.id.create_invoice_edt_phone)).setText("13800000001");
		((TextView) invoice.findViewById(R.id.create_invoice_edt_address)).setText("上海市黄浦区人民大道120号");
		invoice.findViewById(R.id.create_invoice_btn_commit).performClick();
		waitFinished(invoice);
		assertEquals("发票申请已提交", ShadowToast.getTextOfLatestToast());
		// Invoicing 1 lowers the server's invoiceable amount by 1.
		assertEquals(max - 1, invoiceable(1), 0.001);
	}

	/** Refusals: each field is checked in order with its tip. */
	@Test
	public void invoiceFieldTips() throws Exception {
		Activity main = TestApp.login("13800000001", "123456");
		final Activity invoice = menu(main, R.id.main_menu_invoice);
		// The max must be loaded before the steps run, or the amount checks would compare against
		// a limit the page does not yet hold.
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !"￥0.00".equals(text(invoice, R.id.create_invoice_tv_max));
			}
		});
		// Steps are cumulative: each sets one field and expects the tip of the next failing check,
		// so 0.01 passes the amount checks and the tip moves to the title. A lone dot counts as
		// zero, a name with Latin letters is refused, and 23800000002 is refused while 13800000002
		// passes.
		Object[][] steps = { { R.id.create_invoice_edt_money, "", "请输入开票金额" },
				{ R.id.create_invoice_edt_money, "0", "开票金额必须大于0" },
				{ R.id.create_invoice_edt_money, ".", "开票金额必须大于0" },
				{ R.id.create_invoice_edt_money, "100000", "开票金额不能超过可开票金额" },
				{ R.id.create_invoice_edt_money, "0.01", "请输入发票抬头" },
				{ R.id.create_invoice_edt_conmany, "上海某某公司", "请输入发票内容" },
				{ R.id.create_invoice_edt_content, "停车费", "请输入收件人" },
				{ R.id.create_invoice_edt_user, "Li明", "请输入正确收件人姓名" },
				{ R.id.create_invoice_edt_user, "李四", "请输入联系电话" },
				{ R.id.create_invoice_edt_phone, "23800000002", "请输入正确的联系电话" },
				{ R.id.create_invoice_edt_phone, "13800000002", "请输入邮寄地址" } };
		for (Object[] step : steps) {
			((TextView) invoice.findViewById((Integer) step[0])).setText((String) step[1]);
			invoice.findViewById(R.id.create_invoice_btn_commit).performClick();
			assertEquals((String) step[1], step[2], ShadowToast.getTextOfLatestToast());
		}
		// The address is never filled, so the page does not finish.
		assertFalse(invoice.isFinishing());
	}

	// ------------------------------------------------------------------ support

	/** Opens a drawer entry of the main screen; the page it starts. */
	private static Activity menu(Activity main, int id) {
		// TestApp.follow gives the activity the click started; null means the click started none.
		main.findViewById(id).performClick();
		Activity page = TestApp.follow(main);
		assertNotNull(page);
		return page;
	}

	/** From the main screen's order page, opens the detail of the order with this id. */
	private static Activity openOrder(Activity main, long id) throws Exception {
		// Goes through the order list every time, so the detail page is built from fresh server
		// data.
		Activity orders = menu(main, R.id.main_menu_order);
		clickRow(orders, waitRow(orders, id));
		Activity detail = TestApp.follow(orders);
		assertNotNull(detail);
		return detail;
	}

	/** The fragment a SimpleBackActivity shows. */
	private static Fragment page(Activity a) {
		// Takes the first fragment in the support FragmentManager's list; the activity must be a
		// FragmentActivity.
		return ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** Card number, bank, holder and id number of the bind page. */
	private static void fill(Activity bind, String carNo, String blank, String name, String idNo) {
		((TextView) bind.findViewById(R.id.bind_bankcard_edt_banknum)).setText(carNo);
		((TextView) bind.findViewById(R.id.bind_bankcard_edt_open_bankcard)).setText(blank);
		((TextView) bind.findViewById(R.id.bind_bankcard_edt_uname)).setText(name);
		((TextView) bind.findViewById(R.id.bind_bankcard_edt_idcard)).setText(idNo);
	}

	/** Lets the billing stand-in's thread answer and its reply reach the main looper. */
	private static void settle() throws Exception {
		// The sleep gives the other thread real time to answer, and the second pass runs after it
		// so a reply posted meanwhile is handled.
		TestApp.pass(500);
		Thread.sleep(300);
		TestApp.pass(500);
	}

	/** The first shown list or grid in the view tree. */
	private static AbsListView list(View v) {
		// Depth-first: a shown AbsListView is returned before its own children are searched, and
		// null comes back when none is shown.
		if (v instanceof AbsListView && v.isShown()) {
			return (AbsListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				AbsListView found = list(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps a row of the list the window shows, as a finger would. */
	private static void clickRow(View root, int position) {
		TestApp.pass(100);
		AbsListView list = list(root);
		// Child views cover only laid-out rows, so the position is shifted by the first visible
		// one; with 3 visible first, position 5 is child 2.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// A position outside the laid-out range has no child view, so a detached row is built from
		// the adapter to pass to the listener.
		if (row == null) {
			row = list.getAdapter().getView(position, null, list);
		}
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		TestApp.pass(100);
	}

	private static void clickRow(Activity a, int position) {
		clickRow(a.getWindow().getDecorView(), position);
	}

	private static void clickRow(Dialog d, int position) {
		clickRow(d.getWindow().getDecorView(), position);
	}

	/** The row of the entity with this id, once the page's list holds it. */
	private static int waitRow(final Activity a, final long id) throws Exception {
		// A one-element array lets the anonymous Callable hand the position out, since it can only
		// capture final locals.
		final int[] at = { -1 };
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				AbsListView list = list(a.getWindow().getDecorView());
				ListAdapter adp = list == null ? null : list.getAdapter();
				// The adapter is searched rather than the shown rows, so off-screen rows count
				// too; only Entity items are compared by id.
				for (int i = 0; adp != null && i < adp.getCount(); i++) {
					Object item = adp.getItem(i);
					if (item instanceof Entity && ((Entity) item).getId() == id) {
						at[0] = i;
						return true;
					}
				}
				return false;
			}
		});
		return at[0];
	}

	/** The row that shows this text, once the page's list shows it. */
	private static int waitRowOf(final Activity a, final String shown) throws Exception {
		final int[] at = { -1 };
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				AbsListView list = list(a.getWindow().getDecorView());
				ListAdapter adp = list == null ? null : list.getAdapter();
				for (int i = 0; adp != null && i < adp.getCount(); i++) {
					List<String> out = new ArrayList<String>();
					// Each row is inflated fresh with no view to reuse; collectAll is needed
					// because a detached view is never shown, so collect would find nothing.
					collectAll(adp.getView(i, null, list), out);
					if (out.contains(shown)) {
						at[0] = i;
						return true;
					}
				}
				return false;
			}
		});
		return at[0];
	}

	/**
	 * Request codes keyed by page activity instance, filled by forResult and removed by result
	 * once that page's result is delivered.
	 */
	private static final Map<Activity, Integer> requestCodes = new HashMap<Activity, Integer>();

	/** The page the caller just started for a result, built and resumed; its request code is kept. */
	private static Activity forResult(Activity caller) {
		// The started intent is peeked first; peeking leaves it queued, so TestApp.follow can
		// still build the page from it.
		IntentForResult started = shadowOf(caller).peekNextStartedActivityForResult();
		Activity page = TestApp.follow(caller);
		requestCodes.put(page, started.requestCode);
		return page;
	}

	/** Hands the result of a page started for a result back to its caller, as the system does. */
	private static void result(Activity caller, Activity page) {
		// The removal lets each page's result go back only once, and the page must have come
		// through forResult, or there is no code to unbox.
		shadowOf(caller).callOnActivityResult(requestCodes.remove(page), shadowOf(page).getResultCode(),
				shadowOf(page).getResultIntent());
		TestApp.pass(100);
	}

	private static void waitFinished(final Activity a) throws Exception {
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
	}

	private static void waitToast(final String text) throws Exception {
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** The dialog of this kind, once it shows. */
	private static Dialog waitDialog(final Class<? extends Dialog> kind) throws Exception {
		// The latest dialog is read again on each poll, since a newer dialog replaces it.
		final Dialog[] d = new Dialog[1];
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				d[0] = ShadowDialog.getLatestDialog();
				// A dialog of the right kind that is already dismissed does not count, so an
				// earlier stale dialog is never returned.
				return kind.isInstance(d[0]) && d[0].isShowing();
			}
		});
		return d[0];
	}

	/** The texts a dialog shows, in view order. */
	private static List<String> texts(Dialog d) {
		List<String> out = new ArrayList<String>();
		collect(d.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// Hidden views and their subtrees are skipped, so only what is shown is listed, in
		// pre-order.
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/**
	 * Works like collect but ignores visibility, for rows built outside any window.
	 */
	private static void collectAll(View v, List<String> out) {
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectAll(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Posts a form to the stand-in server (to read its state); the answer's "data". */
	private static JsonElement post(String path, String form) throws Exception {
		// The data value from TestApp.post is turned into a Gson tree so callers can read it as an
		// object or an array.
		return new Gson().toJsonTree(TestApp.post(path, form).get("data"));
	}

	private static double balance(long uid) throws Exception {
		// Takes the money field of the user's sidebar data, the park-card balance the tests
		// compare.
		return post("/user/sidebar", "id=" + uid).getAsJsonObject().get("money").getAsDouble();
	}

	private static double invoiceable(long uid) throws Exception {
		// Reads max for the user with type=1; the invoice page's max label is compared with this
		// value.
		return post("/ticket/max", "id=" + uid + "&type=1").getAsJsonObject().get("max").getAsDouble();
	}

	private static int orderStatus(long uid, long id) throws Exception {
		// Only page 1, with up to 100 rows, is searched; -1 comes back when the order is not among
		// them.
		for (JsonElement o : post("/parkOrder/search", "uid=" + uid + "&page=1&row=100").getAsJsonArray()) {
			if (o.getAsJsonObject().get("id").getAsLong() == id) {
				return o.getAsJsonObject().get("status").getAsInt();
			}
		}
		return -1;
	}
}
