/*
 * The main screen after login holds the map fragment and the sharing fragment under a title bar
 * that either switches between the three service types or shows a fixed title. A left drawer
 * carries the user's name and picture, read from the login user on each resume, and the counts
 * fetched from the sidebar API. That API is called on create and each time the drawer opens, and
 * the reply fills the drawer and may show an ad once. Tab clicks go to BSMapExtendFragment.toggle,
 * and the tab highlight changes only when it accepts. A connectivity receiver, registered in
 * onCreate and unregistered in onDestroy, tells the map fragment to show or hide its network tip.
 */
package com.lorbemex.upark.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.AppManager;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseActivity;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.bean.User;
import com.lorbemex.upark.app.bean.UserSlider;
import com.lorbemex.upark.app.fragment.BSMapExtendFragment;
import com.lorbemex.upark.app.fragment.ShareIngFragment;
import com.lorbemex.upark.app.ui.dialog.AdsDialog;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.PicassoUtil;
import com.lorbemex.upark.app.util.StringUtils;
import com.lorbemex.upark.app.util.TDevice;
import com.lorbemex.upark.app.util.UIHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 登录后的主界面：地图（预约、抢位）与共享车位两个页面，顶部切换服务类型，侧边菜单
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The tags let onCreate find the fragments the FragmentManager restored after the activity was
	 * recreated, instead of adding duplicates.
	 */
	private static final String TAG_EXTEND = "extend";
	private static final String TAG_SHARE = "share";

	private BSMapExtendFragment mExtendFragment;
	private ShareIngFragment mShareFragment;

	private DrawerLayout mDrawer;
	private View mLayService;
	private TextView mTvTitle;
	private TextView[] mTvServices;

	private TextView mTvName;
	private TextView mTvPhone;
	private ImageView mIvHead;
	private TextView mTvMoney;
	private TextView mTvOrder;
	private TextView mTvCoupon;
	private TextView mTvInvoice;
	private TextView mTvMessage;

	/**
	 * 广告只在第一次取到侧边栏数据时显示
	 */
	private boolean adShown;

	private final BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The tip is shown when hasInternet() is false and hidden when it is true, so it
			// follows every connectivity change while the activity lives.
			mExtendFragment.toggleNetTip(!TDevice.hasInternet());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		AppManager.getAppManager().addActivity(this);
		initView();

		FragmentManager fm = getSupportFragmentManager();
		if (savedInstanceState != null) {
			mExtendFragment = (BSMapExtendFragment) fm.findFragmentByTag(TAG_EXTEND);
			mShareFragment = (ShareIngFragment) fm.findFragmentByTag(TAG_SHARE);
		}
		// On a first start, or when nothing was restored, only the map fragment is added to the
		// container. The share fragment is just created here and handed to toggle() later.
		if (mExtendFragment == null) {
			mExtendFragment = new BSMapExtendFragment();
			fm.beginTransaction().add(R.id.realtabcontent, mExtendFragment, TAG_EXTEND).commit();
		}
		if (mShareFragment == null) {
			mShareFragment = new ShareIngFragment();
		}
		// 地图默认为抢位
		selectServiceTab(2);
		// Mode 1 shows the service switcher rather than a fixed title.
		toggleActionBar(1);

		registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		sendSidebarRequest();
	}

	private void initView() {
		mDrawer = (DrawerLayout) findViewById(R.id.main_drawer);
		mLayService = findViewById(R.id.main_lay_service);
		mTvTitle = (TextView) findViewById(R.id.main_tv_title);
		mTvServices = new TextView[]{(TextView) findViewById(R.id.main_tv_reserve),
				(TextView) findViewById(R.id.main_tv_grab), (TextView) findViewById(R.id.main_tv_share)};
		for (TextView tv : mTvServices) {
			tv.setOnClickListener(this);
		}

		mTvName = (TextView) findViewById(R.id.main_tv_name);
		mTvPhone = (TextView) findViewById(R.id.main_tv_phone);
		mIvHead = (ImageView) findViewById(R.id.main_iv_head);
		mTvMoney = (TextView) findViewById(R.id.main_tv_money);
		mTvOrder = (TextView) findViewById(R.id.main_tv_order);
		mTvCoupon = (TextView) findViewById(R.id.main_tv_coupon);
		mTvInvoice = (TextView) findViewById(R.id.main_tv_invoice);
		mTvMessage = (TextView) findViewById(R.id.main_tv_message);

		// Every one of these opens the drawer or a page from onClick; the ids must exist in
		// activity_main, or findViewById returns null and this loop throws.
		int[] clickIds = {R.id.main_tv_menu, R.id.main_lay_user, R.id.main_menu_park_card,
				R.id.main_menu_order, R.id.main_menu_coupon, R.id.main_menu_invoice,
				R.id.main_menu_message, R.id.main_menu_find, R.id.main_menu_recomend,
				R.id.main_menu_setting, R.id.main_menu_more};
		for (int id : clickIds) {
			findViewById(id).setOnClickListener(this);
		}

		// Opening the drawer refreshes its counts, so money, orders and messages are fetched again
		// each time it is shown.
		mDrawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
			@Override
			public void onDrawerOpened(View drawerView) {
				sendSidebarRequest();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reading the login user on each resume makes name and picture changes made on other pages
		// appear when the user comes back.
		showUser();
	}

	@Override
	protected void onDestroy() {
		// This undoes the registerReceiver in onCreate; the two must stay paired, or the receiver
		// keeps running after the activity is gone.
		unregisterReceiver(mNetReceiver);
		hideWaitDialog();
		super.onDestroy();
		AppManager.getAppManager().removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.main_tv_menu:
				mDrawer.openDrawer(GravityCompat.START);
				// The menu button and the service tabs return here, so they never reach
				// closeDrawer below. Every other case, including an unknown id, ends by closing
				// the drawer.
				return;
			case R.id.main_tv_reserve:
				toggleService(1);
				return;
			case R.id.main_tv_grab:
				toggleService(2);
				return;
			case R.id.main_tv_share:
				toggleService(3);
				return;
			case R.id.main_lay_user:
				UIHelper.showSimpleBack(this, SimpleBackPage.USER_CENTER);
				break;
			case R.id.main_menu_park_card:
				UIHelper.showSimpleBack(this, SimpleBackPage.PARK_CARD);
				break;
			case R.id.main_menu_order:
				UIHelper.showSimpleBack(this, SimpleBackPage.ORDER_VIEWPAGER);
				break;
			case R.id.main_menu_coupon:
				UIHelper.showSimpleBack(this, SimpleBackPage.COUPON_LIST);
				break;
			case R.id.main_menu_invoice:
				UIHelper.showSimpleBack(this, SimpleBackPage.INVOICE);
				break;
			case R.id.main_menu_message:
				UIHelper.showSimpleBack(this, SimpleBackPage.MESSAGE_LIST);
				break;
			case R.id.main_menu_find:
				UIHelper.showSimpleBack(this, SimpleBackPage.FIND);
				break;
			case R.id.main_menu_recomend:
				UIHelper.showSimpleBack(this, SimpleBackPage.RECOMEND);
				break;
			case R.id.main_menu_setting:
				UIHelper.showSimpleBack(this, SimpleBackPage.SYS_SETTING);
				break;
			case R.id.main_menu_more:
				UIHelper.showSimpleBack(this, SimpleBackPage.MORE);
				break;
		}
		mDrawer.closeDrawer(GravityCompat.START);
	}

	/**
	 * 切换服务类型：1 预约，2 抢位，3 共享
	 */
	private void toggleService(int serviceType) {
		// toggle() decides whether the switch is allowed and does the fragment transaction. On
		// false the old tab stays highlighted.
		if (mExtendFragment.toggle(serviceType, getSupportFragmentManager().beginTransaction(),
				mExtendFragment, mShareFragment)) {
			selectServiceTab(serviceType);
		}
	}

	private void selectServiceTab(int serviceType) {
		for (int i = 0; i < mTvServices.length; i++) {
			// For serviceType 3, only index 2, the share tab, gets selected; a value outside 1 to
			// 3 leaves every tab unselected.
			mTvServices[i].setSelected(i == serviceType - 1);
		}
	}

	/**
	 * 标题栏：1 切换服务类型；2 车场详情；3 预约订单（2、3 时不能切换服务类型）
	 */
	public void toggleActionBar(int mode) {
		if (mode == 1) {
			mLayService.setVisibility(View.VISIBLE);
			mTvTitle.setVisibility(View.GONE);
		} else {
			mLayService.setVisibility(View.GONE);
			mTvTitle.setVisibility(View.VISIBLE);
			// Any mode other than 1 and 2 shows the order title, so 3 and any unexpected value
			// look the same.
			mTvTitle.setText(mode == 2 ? R.string.main_title_park_detail : R.string.main_title_order);
		}
	}

	/**
	 * 导航到当前选中的车场
	 */
	public void navi() {
		// Navigation needs a park chosen on the map; without one the user only gets a toast.
		if (mExtendFragment.hasSearchPark()) {
			mExtendFragment.startNv();
		} else {
			AppContext.showToast(R.string.get_data_error_no_car);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 由 Fragment 发起的请求，requestCode 高位带有 Fragment 的序号
		EasyPermissions.onRequestPermissionsResult(requestCode & 0xffff, permissions, grantResults,
				mExtendFragment);
	}

	@Override
	public void onBackPressed() {
		// Back closes an open drawer first, and only a second press leaves the activity.
		if (mDrawer.isDrawerOpen(GravityCompat.START)) {
			mDrawer.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
		}
	}

	private void showUser() {
		User user = AppContext.getInstance().getLoginUser();
		if (user != null) {
			// StringUtils.toString is used for the name and phone, and the picture falls back to
			// the touxiang drawable when no head picture is set.
			mTvName.setText(StringUtils.toString(user.getName()));
			mTvPhone.setText(StringUtils.toString(user.getPhone()));
			PicassoUtil.loadImage(this, mIvHead, user.getSelf_pic(), R.drawable.touxiang);
		}
	}

	private void sendSidebarRequest() {
		// Offline, nothing is sent and the drawer keeps its last values.
		if (TDevice.hasInternet()) {
			UparkApi.userSidebar(AppContext.getInstance().getLoginUid(), mSidebarHandler);
		}
	}

	private void showSidebar(UserSlider slider) {
		mTvMoney.setText(getString(R.string.main_menu_money, slider.getMoney()));
		mTvOrder.setText(StringUtils.toString(slider.getOrder()));
		mTvCoupon.setText(StringUtils.toString(slider.getDiscount()));
		// The ticket map's values are summed into one invoice amount; {"a": 12.5, "b": 7.5} shows
		// as 20.0, and a missing map shows 0.
		double ticket = 0;
		if (slider.getTicket() != null) {
			for (Map.Entry<String, Double> e : slider.getTicket().entrySet()) {
				ticket += e.getValue();
			}
		}
		mTvInvoice.setText(getString(R.string.main_menu_money, ticket));
		mTvMessage.setText(StringUtils.toString(slider.getInfo()));
		// The ad is shown for the first reply that carries one; later replies, including those
		// from opening the drawer, only update the counts.
		if (!adShown && !StringUtils.isEmpty(slider.getAds())) {
			adShown = true;
			new AdsDialog(this, slider.getAds()).show();
		}
	}

	private final AsyncHttpResponseHandler mSidebarHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// Replies that arrive while the activity is finishing are ignored, so its views are
			// not touched after it has started closing.
			if (isFinishing()) {
				return;
			}
			BaseBean<UserSlider> bean = GsonUtils.toBean(responseBody,
					new TypeToken<BaseBean<UserSlider>>() {
					});
			// The drawer changes only on a parsed reply with status "1" and data; otherwise it
			// keeps what it showed.
			if (bean != null && bean.OK() && bean.getData() != null) {
				showSidebar(bean.getData());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		}
	};
}
