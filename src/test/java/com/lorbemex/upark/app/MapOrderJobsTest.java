package com.lorbemex.upark.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.lorbemex.upark.app.bean.Order;
import com.lorbemex.upark.app.bean.ParkReserveInfo;
import com.lorbemex.upark.app.bean.ParkSpace;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.fragment.BSMapOrderFragment;
import com.lorbemex.upark.app.fragment.BSMapParkDetailFragment;
import com.lorbemex.upark.app.fragment.BSMapParkDetailItemFragment;
import com.lorbemex.upark.app.fragment.OperatorLockFragment;
import com.lorbemex.upark.app.ui.SimpleBackActivity;
import com.lorbemex.upark.app.ui.dialog.InvitationDialog;
import com.lorbemex.upark.app.ui.dialog.PayDialog;
import com.lorbemex.upark.app.ui.dialog.SelectTimeDialog;
import com.lorbemex.upark.app.ui.dialog.WaitDialog;
import com.lorbemex.upark.stubserver.StubServer;
import com.lorbemex.upark.stubserver.StubState;

/**
 * Map and order jobs, each from the app's start: the map, the service types, search and
 * favourites, car park detail and reservation, the placed order, orders and lease.
 */
@RunWith(RobolectricTestRunner.class)
public class MapOrderJobsTest {

	@Before
	public void setUp() throws Exception {
		TestApp.server();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
		// the shared dialogs and the invitation count live as long as the process
		for (Class<?> c : new Class<?>[] { BSMapParkDetailFragment.class, BSMapOrderFragment.class,
				BSMapParkDetailItemFragment.class }) {
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		InvitationDialog.showCount = 0;
		cancelReservations();
	}

	@After
	public void tearDown() throws Exception {
		cancelReservations();
	}

	/** No reservation of user 1 stays from one test to the next (they hold its car park's space). */
	@SuppressWarnings("unchecked")
	private static void cancelReservations() throws Exception {
		for (Map<?, ?> o : (List<Map<?, ?>>) TestApp.post("/parkOrder/search", "uid=1").get("data")) {
			if (((Number) o.get("type")).intValue() == 1 && ((Number) o.get("status")).intValue() == 1) {
				TestApp.post("/parkOrder/cancel", "id=" + ((Number) o.get("id")).longValue());
			}
		}
	}

	/** The fix centres the map, the car parks around it show, a move searches again. */
	@Test
	public void mapShowsCarParksAroundTheFixAndFollowsMoves() throws Exception {
		final Activity main = TestApp.login("13800000001", "123456");
		final TextView search = mapShown(main);
		final TextView surplus = (TextView) main.findViewById(R.id.suppbaidu_tv_surplus);
		final BaiduMap map = ((MapView) main.findViewById(R.id.map)).getMap();
		assertEquals(31.2304, map.getMapStatus().target.latitude, 1e-6);
		assertEquals(121.4737, map.getMapStatus().target.longitude, 1e-6);
		assertEquals(4, map.getOverlays().size());
		assertTrue(map.getOverlays().get(0) instanceof Marker);
		assertEquals(surplusNow(), surplus.getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.suppbaidu_lay_surplus).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.suppbaidu_lay_nettip).getVisibility());

		// the user moves the map where there is no car park
		map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
				.target(new LatLng(31.3304, 121.4737)).build()));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return map.getOverlays().isEmpty() && "31.33040,121.47370".equals(search.getText().toString());
			}
		});
		assertEquals("0", surplus.getText().toString());

		// the network goes away
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TestApp.pass(100);
		assertEquals(View.VISIBLE, main.findViewById(R.id.suppbaidu_lay_nettip).getVisibility());
	}

	/** Without the permission the map asks for it, and starts once the answer is yes. */
	@Test
	public void mapStartsWhenThePermissionIsGranted() throws Exception {
		String[] perms = { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION };
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(perms);
		final Activity main = TestApp.login("13800000001", "123456");
		TestApp.pass(500);
		final TextView search = (TextView) main.findViewById(R.id.park_edit_search);
		assertEquals(0, search.getText().length());
		ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
		assertEquals(Arrays.asList(perms), Arrays.asList(asked.requestedPermissions));

		// with no fix, the user moves the map to a car park and asks the way there: nothing starts
		((MapView) main.findViewById(R.id.map)).getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(
				new MapStatus.Builder().target(new LatLng(31.2304, 121.4737)).build()));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "人民广场停车场".equals(search.getText().toString());
			}
		});
		main.findViewById(R.id.suppbaidu_ly_loc).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit) != null;
			}
		});
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
		for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null;) {
			assertNotEquals(Intent.ACTION_VIEW, started.getAction());
		}

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
		main.onRequestPermissionsResult(asked.requestCode, perms,
				new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "人民广场停车场".equals(search.getText().toString());
			}
		});
	}

	/** Reserve asks for the time window, grab refreshes the surplus, share invites. */
	@Test
	public void serviceTypesSwitchTheBubble() throws Exception {
		final Activity main = TestApp.login("13800000001", "123456");
		mapShown(main);
		final TextView surplus = (TextView) main.findViewById(R.id.suppbaidu_tv_surplus);

		// grab: the countdown asks for the car park again and shows its new surplus
		final String before = surplus.getText().toString();
		occupy(1, 1);
		try {
			TestApp.pass(11000);
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return !before.equals(surplus.getText().toString());
				}
			});
			assertEquals(Integer.parseInt(before) - 1, Integer.parseInt(surplus.getText().toString()));
		} finally {
			occupy(1, -1);
		}

		// reserve: the bubble asks for a time, the time row opens the time window
		main.findViewById(R.id.main_tv_reserve).performClick();
		TestApp.pass(100);
		assertEquals(main.getString(R.string.suppbaidu_tip_yuyue),
				((TextView) main.findViewById(R.id.suppbaidu_tv_tiplabel)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.park_lay_time).getVisibility());
		final TextView time = (TextView) main.findViewById(R.id.park_edit_time);
		pickTime(main, 1, 10, 12);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return time.getText().length() > 0;
			}
		});
		assertTrue(time.getText().toString().endsWith("10:00 — 12:00"));

		// share: a user who shares no space is invited
		main.findViewById(R.id.main_tv_share).performClick();
		TestApp.pass(100);
		assertTrue(ShadowDialog.getLatestDialog() instanceof InvitationDialog);
	}

	/** The time window refuses an end before the start and a start in the past. */
	@Test
	public void timeWindowRefusesEndBeforeStartAndPastStart() throws Exception {
		final Activity main = TestApp.login("13800000001", "123456");
		main.findViewById(R.id.main_tv_reserve).performClick();
		mapShown(main);
		pickTime(main, 1, 12, 10);
		assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
		TestApp.pass(100);
		pickTime(main, 0, 0, 0);
		assertEquals("开始时间段不能小于系统当前时间", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, ((TextView) main.findViewById(R.id.park_edit_time)).getText().length());
	}

	/** A car park found by name comes back to the map; its star puts it first next time. */
	@Test
	public void searchByNameReturnsTheCarParkAndKeepsFavourites() throws Exception {
		final Activity main = TestApp.login("13800000001", "123456");
		final TextView search = mapShown(main);
		search.performClick();
		final Activity nearby = open(main);
		final ListView near = (ListView) nearby.findViewById(R.id.listview);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return near.getCount() == 4;
			}
		});
		nearby.findViewById(R.id.park_edit_search).performClick();
		final Activity byName = open(nearby);
		final ListView found = (ListView) byName.findViewById(R.id.listview);
		assertEquals(0, found.getCount());
		TextView edit = (TextView) byName.findViewById(R.id.park_edit_search);
		edit.requestFocus();
		shadowOf(byName).setCurrentFocus(edit);
		edit.setText("来福士");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return found.getCount() == 1 && found.getChildCount() == 1;
			}
		});
		View row = found.getChildAt(0);
		assertEquals("来福士广场停车场", ((TextView) row.findViewById(R.id.list_item_tv_pname)).getText().toString());
		row.findViewById(R.id.list_item_iv_fav).performClick();
		found.performItemClick(row, 0, 0);
		back(byName);
		back(nearby);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		// the search around the chosen car park answers after its detail: wait for its name
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "来福士广场停车场".equals(search.getText().toString());
			}
		});
		LatLng centre = ((MapView) main.findViewById(R.id.map)).getMap().getMapStatus().target;
		assertEquals(31.2331, centre.latitude, 1e-6);
		assertEquals(121.4754, centre.longitude, 1e-6);

		// next time the favourite shows before any search
		main.findViewById(R.id.main_tv_reserve).performClick();
		search.performClick();
		ListView again = (ListView) open(main).findViewById(R.id.listview);
		TestApp.pass(100);
		assertEquals(1, again.getCount());
		assertEquals("来福士广场停车场", ((ParkSpace) again.getItemAtPosition(0)).getName());
		assertTrue(((ParkSpace) again.getItemAtPosition(0)).isSaved());
	}

	/** In reserve mode the car park's detail shows and its commit places the order. */
	@Test
	public void reserveShowsTheDetailAndPlacesTheOrder() throws Exception {
		final Activity main = TestApp.login("13800000001", "123456");
		Dialog detail = reserve(main);
		assertEquals("人民广场停车场", text(detail, R.id.tv_pname));
		assertEquals("上海市黄浦区人民大道120号", text(detail, R.id.tv_paddr));
		assertEquals("1", text(detail, R.id.tv_suppls));
		assertEquals("可预约车位", text(detail, R.id.tv_suppls_label));
		assertEquals("B2-018", text(detail, R.id.tv_pno));
		assertEquals("4", text(detail, R.id.tv_parktype));
		assertEquals("首小时10元，之后每小时10元", text(detail, R.id.tv_rule));
		assertEquals(View.GONE, main.findViewById(R.id.main_lay_service).getVisibility());
		detail.findViewById(R.id.btn_commit).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog().findViewById(R.id.tv_cpname) != null;
			}
		});
		Dialog order = ShadowDialog.getLatestDialog();
		assertEquals("人民广场停车场", text(order, R.id.tv_cpname));
		assertEquals("李四", text(order, R.id.tv_cuname));
		assertEquals(main.getString(R.string.main_title_order), text(main, R.id.main_tv_title));
		Map<?, ?> placed = (Map<?, ?>) ((List<?>) TestApp.post("/parkOrder/search", "uid=1").get("data")).get(0);
		assertEquals(1, ((Number) placed.get("status")).intValue());
		assertEquals(11, ((Number) placed.get("pid")).intValue());
		assertTrue(((String) placed.get("in_date")).endsWith(" 10:00"));
		assertTrue(((String) placed.get("out_date")).endsWith(" 12:00"));
	}

	/** The server refuses a reservation beyond the balance and leads to the recharge page. */
	@Test
	public void reservationWithoutBalanceLeadsToRecharge() throws Exception {
		// user 2 has 5 yuan, two hours cost 20
		Activity main = TestApp.login("13800000002", "123456");
		reserve(main).findViewById(R.id.btn_commit).performClick();
		final Activity poor = main;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
						|| shadowOf(poor).peekNextStartedActivity() != null;
			}
		});
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("停车卡余额不足"));
		Activity page = TestApp.follow(main);
		assertEquals(SimpleBackPage.PARK_CARD_RECHARGE.getValue(), page.getIntent().getIntExtra("BUNDLE_KEY_PAGE", 0));
	}

	/** A user without a plate is sent to bind one in the user centre. */
	@Test
	public void reservationWithoutPlateLeadsToUserCenter() throws Exception {
		Activity main = TestApp.login("13800000003", "123456");
		reserve(main).findViewById(R.id.btn_commit).performClick();
		TestApp.pass(100);
		Dialog tip = ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.c_dialog_tip), text(tip, R.id.content));
		tip.findViewById(R.id.positive_bt).performClick();
		Activity page = TestApp.follow(main);
		assertEquals(SimpleBackPage.USER_CENTER.getValue(), page.getIntent().getIntExtra("BUNDLE_KEY_PAGE", 0));
	}

	/** In grab mode the commit starts navigation from here to the car park. */
	@Test
	public void grabCommitStartsNavigation() throws Exception {
		final Activity main = TestApp.login("13800000001", "123456");
		mapShown(main);
		main.findViewById(R.id.suppbaidu_ly_loc).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_pname) != null;
			}
		});
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals(surplusNow(), text(detail, R.id.tv_suppls));
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.tv_pno).getVisibility());
		detail.findViewById(R.id.btn_commit).performClick();
		Intent navi = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, navi.getAction());
		assertEquals("latlng:31.2304,121.4737|name:上海市黄浦区人民广场", navi.getData().getQueryParameter("origin"));
		assertEquals("latlng:31.2304,121.4737|name:人民广场停车场", navi.getData().getQueryParameter("destination"));
	}

	/** The bubble refuses a full car park in grab mode, and offers nothing where there is none. */
	@Test
	public void bubbleRefusesFullOrMissingCarPark() throws Exception {
		final Activity main = TestApp.login("13800000001", "123456");
		final TextView search = mapShown(main);
		final BaiduMap map = ((MapView) main.findViewById(R.id.map)).getMap();
		map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
				.target(new LatLng(31.2375, 121.4800)).build()));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "南京东路停车库".equals(search.getText().toString());
			}
		});
		main.findViewById(R.id.suppbaidu_ly_loc).performClick();
		assertEquals(main.getString(R.string.tip_no_suprul, "南京东路停车库"), ShadowToast.getTextOfLatestToast());

		map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
				.target(new LatLng(31.3304, 121.4737)).build()));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return map.getOverlays().isEmpty();
			}
		});
		main.findViewById(R.id.suppbaidu_ly_loc).performClick();
		assertEquals(main.getString(R.string.hint_no_park_title), text(ShadowDialog.getLatestDialog(), R.id.title));
	}

	/** The placed order counts down, links to the orders and the lock, and cancels with a reason. */
	@Test
	public void placedOrderLinksToLockAndOrdersAndCancels() throws Exception {
		final Activity main = TestApp.login("13800000001", "123456");
		reserve(main).findViewById(R.id.btn_commit).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog().findViewById(R.id.tv_cpname) != null;
			}
		});
		final Dialog order = ShadowDialog.getLatestDialog();
		TestApp.pass(1000);
		assertTrue(text(order, R.id.ctv_time).startsWith("14分"));
		assertEquals("取消预约", text(order, R.id.tv_cancel));
		order.findViewById(R.id.tv_cto).performClick();
		assertEquals(SimpleBackPage.ORDER_VIEWPAGER.getValue(),
				shadowOf(main).getNextStartedActivity().getIntExtra("BUNDLE_KEY_PAGE", 0));

		// at the reserved space the lock bubble shows and opens the lock page
		main.findViewById(R.id.suppbaidu_ivb_reqloc).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return main.findViewById(R.id.suppbaidu_lay_locktip).getVisibility() == View.VISIBLE;
			}
		});
		main.findViewById(R.id.suppbaidu_lay_locktip).performClick();
		Intent lock = shadowOf(main).getNextStartedActivity();
		assertEquals(SimpleBackPage.OPERATOR_LOCK.getValue(), lock.getIntExtra("BUNDLE_KEY_PAGE", 0));
		Bundle args = lock.getBundleExtra("BUNDLE_KEY_ARGS");
		assertEquals(11, ((ParkReserveInfo) args.getSerializable(OperatorLockFragment.KEY_PARKSPACE)).getId());
		assertFalse(args.getBoolean("BUNDLE_KEY_ACTIONBAR"));
		FragmentActivity lockPage = Robolectric.buildActivity(SimpleBackActivity.class, lock).setup().get();
		assertTrue(lockPage.getSupportFragmentManager().getFragments().get(0) instanceof OperatorLockFragment);

		// cancel with the second reason
		order.findViewById(R.id.lay_cancel).performClick();
		ListView reasons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.base_common_listview);
		reasons.performItemClick(null, 1, 1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "取消订单成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(main.getString(R.string.cancel_order_label), text(order, R.id.tv_cancel));
		Map<?, ?> placed = (Map<?, ?>) ((List<?>) TestApp.post("/parkOrder/search", "uid=1").get("data")).get(0);
		assertEquals(2, ((Number) placed.get("status")).intValue());
		assertEquals(2, cancelReason(((Number) placed.get("id")).longValue()));

		// the map that watched the distance to the space is closed: it asks for no more fixes
		TestApp.close(main);
		TestApp.pass(61000);
	}

	/** The orders and their totals, a swipe cancels an unpaid one, a row opens its detail. */
	@Test
	public void ordersShowTotalsCancelBySwipeAndOpenTheDetail() throws Exception {
		TestApp.post("/rent/create", "uid=1&gid=1&type=1&station=1");
		TestApp.post("/parkOrder/create", "uid=1&gid=4&type=1&start_time=" + tomorrow(10) + "&end_time=" + tomorrow(12));
		Activity main = TestApp.login("13800000001", "123456");
		main.findViewById(R.id.main_menu_order).performClick();
		final Activity page = TestApp.follow(main);
		Fragment pager = ((FragmentActivity) page).getSupportFragmentManager().getFragments().get(0);
		final ListView list = (ListView) pager.getChildFragmentManager().getFragments().get(0).getView()
				.findViewById(R.id.listview);
		final ListView income = (ListView) pager.getChildFragmentManager().getFragments().get(1).getView()
				.findViewById(R.id.listview);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() >= 2 && income.getEmptyView().getVisibility() == View.VISIBLE;
			}
		});
		Order reservation = (Order) list.getItemAtPosition(0);
		Order lease = (Order) list.getItemAtPosition(1);
		assertEquals("新世界城停车场", reservation.getGname());
		assertEquals(600, lease.getMoney(), 0);
		assertEquals(page.getString(R.string.order_tab_expend_money, reservation.getCount_money()),
				text(page, R.id.order_tv_tab_expend));

		// swipe the lease to the left and cancel it
		View row = list.getChildAt(1);
		swipeLeft(list, row);
		clickText(row, "取消订单");
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_bt).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "取消订单成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		TestApp.pass(100);
		assertEquals("已取消", ((TextView) list.getChildAt(1).findViewById(R.id.list_item_tv_status)).getText().toString());
		// a cancel after the confirm dialog carries no reason
		assertEquals(0, cancelReason(lease.getId()));

		// the reservation's detail, its lock and its payment
		list.performItemClick(list.getChildAt(0), 0, 0);
		final Activity detail = TestApp.follow(page);
		assertEquals("待支付", text(detail, R.id.order_detail_tv_status));
		assertEquals("新世界城停车场", text(detail, R.id.order_detail_tv_address));
		assertEquals("沪A12345", text(detail, R.id.order_detail_tv_carno));
		assertNotNull(shadowOf(detail).getOptionsMenu().findItem(R.id.order_detail_open));
		shadowOf(detail).clickMenuItem(R.id.order_detail_open);
		Intent lock = shadowOf(detail).getNextStartedActivity();
		assertEquals(SimpleBackPage.OPERATOR_LOCK.getValue(), lock.getIntExtra("BUNDLE_KEY_PAGE", 0));
		assertEquals(15, ((ParkReserveInfo) lock.getBundleExtra("BUNDLE_KEY_ARGS")
				.getSerializable(OperatorLockFragment.KEY_PARKSPACE)).getId());
		detail.findViewById(R.id.order_detail_btn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof PayDialog;
			}
		});
	}

	/** Each missing choice shows its tip, then the lease is placed. */
	@Test
	public void leaseAsksForEachChoiceThenPlacesTheLease() throws Exception {
		Activity main = TestApp.login("13800000001", "123456");
		main.findViewById(R.id.main_menu_find).performClick();
		Activity find = TestApp.follow(main);
		find.findViewById(R.id.find_lay_lease).performClick();
		final Activity lease = TestApp.follow(find);
		lease.findViewById(R.id.lease_btn_commit).performClick();
		assertEquals(lease.getString(R.string.tip_join_parkname_required), ShadowToast.getTextOfLatestToast());

		pickPark(lease, "南京东路停车库");
		lease.findViewById(R.id.lease_btn_commit).performClick();
		assertEquals("价格有误", ShadowToast.getTextOfLatestToast());

		pickPark(lease, "人民广场停车场");
		assertEquals("￥600.0", text(lease, R.id.lease_tv_money));
		lease.findViewById(R.id.lease_btn_commit).performClick();
		assertEquals("请选择车位类型", ShadowToast.getTextOfLatestToast());
		lease.findViewById(R.id.lease_cb_up).performClick();
		lease.findViewById(R.id.lease_cb_under).performClick();
		lease.findViewById(R.id.lease_btn_commit).performClick();
		assertEquals("请选择租赁时长", ShadowToast.getTextOfLatestToast());
		// with the year chosen, a car park that leases by month and quarter only shows no price
		lease.findViewById(R.id.lease_rd_year).performClick();
		Field rent = stub("park", 4).getClass().getDeclaredField("rent");
		rent.setAccessible(true);
		rent.set(stub("park", 4), new double[] { 400.0, 1100.0 });
		try {
			pickPark(lease, "新世界城停车场");
		} finally {
			rent.set(stub("park", 4), null);
		}
		assertEquals("￥0", text(lease, R.id.lease_tv_money));
		pickPark(lease, "人民广场停车场");
		lease.findViewById(R.id.lease_rd_quarter).performClick();
		assertEquals("￥1700.0", text(lease, R.id.lease_tv_money));
		lease.findViewById(R.id.lease_btn_commit).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lease.isFinishing();
			}
		});
		assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
		Map<?, ?> placed = (Map<?, ?>) ((List<?>) TestApp.post("/parkOrder/search", "uid=1").get("data")).get(0);
		assertEquals(4, ((Number) placed.get("type")).intValue());
		assertEquals(1700, ((Number) placed.get("money")).doubleValue(), 0);
		assertEquals("人民广场停车场", placed.get("gname"));
	}

	/** From the lease page: the car park search lists all car parks; picks one by its name. */
	private static void pickPark(final Activity lease, String name) throws Exception {
		lease.findViewById(R.id.lease_tv_park_name).performClick();
		final Activity search = open(lease);
		final ListView list = (ListView) search.findViewById(R.id.listview);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == 4 && list.getChildCount() == 4;
			}
		});
		for (int i = 0; i < list.getCount(); i++) {
			if (name.equals(((ParkSpace) list.getItemAtPosition(i)).getName())) {
				list.performItemClick(list.getChildAt(i), i, i);
			}
		}
		back(search);
		assertTrue(ShadowDialog.getLatestDialog() instanceof WaitDialog);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// the wait dialog shows while the prices load
				return !ShadowDialog.getLatestDialog().isShowing();
			}
		});
	}

	/** Milliseconds of tomorrow at the hour. */
	private static long tomorrow(int hour) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** A finger moves over the row from right to left. */
	private static void swipeLeft(ListView list, View row) {
		float y = row.getTop() + row.getHeight() / 2f, from = row.getRight() - 10, to = row.getLeft() + 10;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
		TestApp.pass(100);
	}

	/** Clicks the shown view with this text inside the given one. */
	private static void clickText(View in, String text) {
		if (in.isShown() && in instanceof TextView && text.equals(((TextView) in).getText().toString())) {
			in.performClick();
		} else if (in instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) in).getChildCount(); i++) {
				clickText(((ViewGroup) in).getChildAt(i), text);
			}
		}
	}

	/** From the map in reserve mode: picks tomorrow 10 to 12 and taps the bubble; the detail dialog. */
	private static Dialog reserve(final Activity main) throws Exception {
		main.findViewById(R.id.main_tv_reserve).performClick();
		mapShown(main);
		final TextView time = (TextView) main.findViewById(R.id.park_edit_time);
		pickTime(main, 1, 10, 12);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return time.getText().length() > 0;
			}
		});
		main.findViewById(R.id.suppbaidu_ly_loc).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog().findViewById(R.id.tv_pname) != null;
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	/** Waits until the map shows the car park at the fix; the search box. */
	private static TextView mapShown(Activity main) throws Exception {
		final TextView search = (TextView) main.findViewById(R.id.park_edit_search);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "人民广场停车场".equals(search.getText().toString());
			}
		});
		// the first fix also moves the map, which searches once more: let that answer land
		TestApp.settle();
		return search;
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The surplus the server gives now for the car park at the fix (other tests may have parked there). */
	@SuppressWarnings("unchecked")
	private static String surplusNow() throws Exception {
		Map<?, ?> data = (Map<?, ?>) TestApp.post("/group/search", "x=31.2304&y=121.4737&serviceType=2&orderBy=1").get("data");
		Map<?, ?> nearest = ((List<Map<?, ?>>) data.get("list")).get(0);
		return String.valueOf(((Number) nearest.get("surplus_park")).intValue());
	}

	private static final Map<Activity, Object[]> opened = new HashMap<Activity, Object[]>();

	/** The page that the given one started for a result, built and resumed. */
	private static Activity open(Activity from) throws Exception {
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
		Activity page = Robolectric.buildActivity(c, started.intent).setup().get();
		opened.put(page, new Object[] { from, started.intent });
		return page;
	}

	/** Hands the result of a finished page back to the page that opened it. */
	private static void back(Activity page) {
		assertTrue(page.isFinishing());
		Object[] opener = opened.remove(page);
		shadowOf((Activity) opener[0]).receiveResult((Intent) opener[1], shadowOf(page).getResultCode(),
				shadowOf(page).getResultIntent());
		TestApp.pass(100);
	}

	/** Opens the time window from the map's time row and picks day (0 today) from-to o'clock. */
	private static void pickTime(Activity main, int day, int from, int to) throws Exception {
		main.findViewById(R.id.park_lay_time).performClick();
		TestApp.pass(100);
		SelectTimeDialog dialog = (SelectTimeDialog) ShadowDialog.getLatestDialog();
		turn(dialog.findViewById(R.id.np_date), day);
		turn(dialog.findViewById(R.id.np_start_hour), from);
		turn(dialog.findViewById(R.id.np_start_minute), 0);
		turn(dialog.findViewById(R.id.np_end_hour), to);
		turn(dialog.findViewById(R.id.np_end_minute), 0);
		dialog.findViewById(R.id.tv_sure).performClick();
	}

	/** Turns a number picker as the user does: the value changes and its listener hears of it. */
	private static void turn(View picker, int value) throws Exception {
		Method set = android.widget.NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
		set.setAccessible(true);
		set.invoke(picker, value, true);
	}

	/** Cars that came without the app into a car park of the in-process stand-in server. */
	private static void occupy(long parkId, int cars) throws Exception {
		Object park = stub("park", parkId);
		Field occupied = park.getClass().getDeclaredField("occupied");
		occupied.setAccessible(true);
		occupied.setInt(park, occupied.getInt(park) + cars);
	}

	/** The reason the stand-in server keeps for a cancelled order. */
	private static int cancelReason(long orderId) throws Exception {
		Object order = stub("order", orderId);
		Field reason = order.getClass().getDeclaredField("reason");
		reason.setAccessible(true);
		return reason.getInt(order);
	}

	/** A car park ("park") or order ("order") in the state of the in-process stand-in server. */
	private static Object stub(String what, long id) throws Exception {
		Field server = TestApp.class.getDeclaredField("server");
		server.setAccessible(true);
		Field st = StubServer.class.getDeclaredField("st");
		st.setAccessible(true);
		Method find = StubState.class.getDeclaredMethod(what, long.class);
		find.setAccessible(true);
		return find.invoke(st.get(server.get(null)), id);
	}

	private static void waitFor(Callable<Boolean> c) throws Exception {
		TestApp.waitFor(c);
	}
}
