/*
 * Shows two cards for the logged-in user's parking spaces. The sharing card switches a space
 * online or offline over HTTP, within a chosen time window. The lock card raises or lowers a
 * space's lock, either through the server or over Bluetooth LE. sendRequestData loads the list,
 * executeOnLoadDataSuccess picks mStatuPark and mLockPark from it and redraws both cards, and
 * later picks come back through onActivityResult under request codes 1 to 4. Both cards edit the
 * shared ParkSpace objects in place, and the BLE listeners registered in initData keep the lock
 * button in step with the device's notifications.
 */
package com.lorbemex.upark.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dtr.zxing.activity.CaptureActivity;
import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseRequestTFragment;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.ParkSpace;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.tool.bluetooth.BlueToothDataUtil;
import com.lorbemex.upark.app.tool.bluetooth.BlueToothTool;
import com.lorbemex.upark.app.ui.SimpleBackActivity;
import com.lorbemex.upark.app.ui.dialog.DialogHelper;
import com.lorbemex.upark.app.ui.dialog.SelectTimeDialog;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.StringUtils;
import com.lorbemex.upark.app.util.UIHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qindachang.bluetoothle.OnLeConnectListener;
import com.qindachang.bluetoothle.OnLeNotificationListener;
import com.qindachang.bluetoothle.OnLeScanListener;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

import org.apache.http.Header;

public class ShareIngFragment extends BaseRequestTFragment<List<ParkSpace>, Object> implements SelectTimeDialog.OnDateSetListener{
	
	/**
	 * Start times are formatted with date and minutes, but end times with only hours and minutes,
	 * so a window is sent and shown as a full start stamp followed by the clock time of the end.
	 */
	String sdf_s = "yyyy-MM-dd HH:mm";
	String sdf_e = "HH:mm";
	
	/**
	 * Both are millisecond values set by onDateSet; zero means no window has been picked yet,
	 * which prepareSendRequestT checks before going online.
	 */
	private long end_time; //下线时间
	private long start_time;//上线时间
	
	
	/**
	 * Number of spaces with status 2 or 3 in the last list load, moved by one on each successful
	 * toggle and shown in mStatuTvCount.
	 */
	private int countShare;
	
	@InjectView(R.id.shareing_status_btn_submit) Button mStatuBtn;
	@InjectView(R.id.shareing_status_tv_addr) TextView mStatuTvAddr;
	@InjectView(R.id.shareing_status_tv_time) TextView mStatuTvTime;
	@InjectView(R.id.shareing_status_tv_count) TextView mStatuTvCount;
	@InjectView(R.id.shareing_status_lay) ViewGroup mStatusLay;
	
	@InjectView(R.id.shareing_lock_btn_submit) Button mLockBtn;
	@InjectView(R.id.shareing_lock_tv_addr) TextView mLockTvAddr;
	@InjectView(R.id.shareing_lock_tv_bluetoothstatus) TextView mLockTvBlueStatus;
	@InjectView(R.id.shareing_lock_tv_battery) TextView mLockTvBattery;
	@InjectView(R.id.shareing_lock_lay) ViewGroup mLockLay;
	
	/**
	 * mLockPark drives the lock card and mStatuPark the sharing card; both can hold the same
	 * object, and both are edited in place (raised flag, status, lock number, times) instead of
	 * being reloaded.
	 */
	private ParkSpace mLockPark;
	private ParkSpace mStatuPark;
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_share_ing;
	}
	
	@Override
	public void initData() {
		super.initData();
		
		// Drawn before the request returns, so it shows the count kept from earlier, zero until a
		// list has loaded.
		mStatuTvCount.setText(getString(R.string.share_ing_select_num, countShare));//停车位数量
		
		sendRequestData();//获取停车位
		
		// Listeners go onto the shared BlueToothTool instance here, and onDestroy closes its
		// connection, so the Bluetooth link lives only as long as this fragment.
		BlueToothTool.getDefault().init(getActivity());
		BlueToothTool.getDefault().setListener(mOnLeConnectListener, mOnLeNotificationListener, mOnLeScanListener);
		
	}
	
	public void resetData() {
		sendRequestData();//获取停车位
	}
	
	/**
	 * Handles the reply to sendDataBindLock; the success toast shows only when hideWaiting()
	 * returns true, and an exception takes the failure path, which also reports a load error.
	 */
	protected final AsyncHttpResponseHandler mHandlerBind = new AsyncHttpResponseHandler() {
		
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				if (isAdded()) {
					BaseBean<Object> dataBean = GsonUtils.toBean(responseBody, new TypeToken<BaseBean<Object>>() {});
					if (dataBean != null && dataBean.OK()) {
						if (hideWaiting()) {
							hideWaitDialog();
							AppContext.showToast("车位绑定已完成");
						}
						
					}else {
						hideWaitDialog();
						AppContext.showToast(dataBean.getMsg());
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Sends a parse or UI exception through onFailure so the wait dialog is still
				// dismissed.
				onFailure(statusCode, headers, responseBody, e);
			}
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			if (isAdded()) {
				hideWaitDialog();
				executeOnLoadDataError();
			}
		}
	};
	
	
	/**
	 * Handles the reply to a server-side lock operation: on success the local raised flag is
	 * flipped without a reload, and setLockView(false) redraws without starting a new Bluetooth
	 * scan.
	 */
	protected final AsyncHttpResponseHandler mHandlerLock = new AsyncHttpResponseHandler() {
		
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				if (isAdded()) {
					BaseBean<Object> dataBeanT = GsonUtils.toBean(responseBody, new TypeToken<BaseBean<Object>>() {});
					if (dataBeanT != null && dataBeanT.OK()) {
						hideWaitDialog();
						mLockPark.setUped(!mLockPark.isUped());
						setLockView(false);
						
						AppContext.showToast("操作成功");
						
					}else {
						hideWaitDialog();
						AppContext.showToast(dataBeanT == null ? "调用出错" :dataBeanT.getMsg());
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(statusCode, headers, responseBody, e);
			}
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			if (isAdded()) {
				hideWaitDialog();
			}
		}
	};
	
	/**
	 * Every id here also gets a listener in the view injector; super.onClick runs after the
	 * switch, except when the Bluetooth-status branch returns early (no MAC, or a space whose type
	 * isn't 2).
	 */
	@OnClick({R.id.shareing_status_btn_submit, R.id.shareing_status_lay_time, R.id.shareing_status_tv_time, R.id.shareing_status_tv_select, R.id.shareing_status_tv_count, 
		R.id.shareing_lock_btn_submit, R.id.shareing_lock_tv_bluetoothstatus, R.id.shareing_lock_btn_bind, R.id.shareing_lock_tv_select, R.id.shareing_tv_more})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shareing_status_btn_submit:
			sendRequestDataT();//切换上线状态
			break;
		case R.id.shareing_status_lay_time:
		case R.id.shareing_status_tv_time:
			selectTime();
			break;
		case R.id.shareing_status_tv_select:
			// A type 2 space opens a browser page here instead of the space picker.
			if (mStatuPark != null && mStatuPark.getType() == 2) {//车主车位不允许切换
				UIHelper.showJoinBrowser(getContext());
			}else{
				selectAnotherPark(false);
			}
			break;
		case R.id.shareing_status_tv_count:
			Intent intent = new Intent(getContext(), SimpleBackActivity.class);
            intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.SHAREING_UP_LIST.getValue());
            // Request code 4: any OK result that has extras simply reloads the list in
            // onActivityResult.
            startActivityForResult(intent, 4);
			break;
		case R.id.shareing_lock_btn_submit:
			sendDataOpenLock();//发送开锁指令
			break;
		case R.id.shareing_lock_tv_bluetoothstatus:
			if (mLockPark != null && mLockPark.getType() == 2) {//没有绑定Mac的车位锁提示绑定操作
				if (StringUtils.isEmpty(mLockPark.getMac())) {
					AppContext.showToast("暂未绑定车位锁，请点击设置按钮绑定车位锁");
					return;
				}
				if (mLockPark.getType() == 2) {//只有车主的车位才能连接蓝牙
					// Disconnects the current device, then scans by the space's lock number;
					// progress reaches the status label through mOnLeConnectListener.
					BlueToothTool.getDefault().disconnect();
					BlueToothTool.getDefault().scan(StringUtils.toString(mLockPark.getLockNo()));//连接蓝牙	
				}
			}else {
				return;
			}
			break;
		case R.id.shareing_lock_btn_bind://绑定车锁
			// Request code 3: the scanned text comes back as the "result" extra and becomes the
			// lock number to bind.
			startActivityForResult(new Intent(getContext(), CaptureActivity.class), 3);
			break;
		case R.id.shareing_lock_tv_select:
			selectAnotherPark(true);
			break;
		case R.id.shareing_tv_more:
			UIHelper.showSimpleBack(getContext(), SimpleBackPage.RECOMEND);
			break;
		}
		super.onClick(v);
	}
	
	/**
	 * The lock card asks with type 0 and request code 2, the sharing card with type 4 and request
	 * code 1; onActivityResult stores the returned space in the matching field.
	 */
	private void selectAnotherPark(boolean isLock) {//是否是操作车位锁
		Bundle bundle = new Bundle();
		bundle.putBoolean("isLock", isLock);
		bundle.putInt("type", isLock ? 0 : 4);
		Intent intent = new Intent(getContext(), SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.SHARE_SELECT.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", bundle);
        startActivityForResult(intent, isLock ? 2 : 1);
	}
	
	/**
	 * Only going online (status 1) needs a window: both times must be set, and the start may lie
	 * at most one minute in the past. For example, a start of 10:00:00 submitted at 10:01:30 is
	 * 90,000 ms old and is refused. Going offline skips these checks.
	 */
	@Override
	protected boolean prepareSendRequestT() {
		if (mStatuPark == null) {
			AppContext.showToastShort(R.string.share_ing_parkspace_no_tip);
			return false;
		}
		
		if (mStatuPark.getStatus() == 1) {
			if (mStatuPark.getStatus() == 1 && (start_time == 0 || end_time == 0)) {
				AppContext.showToastShort(R.string.share_ing_time_no_tip);
				selectTime();//选择分享时间
				return false;
			}
			
			if (System.currentTimeMillis() - start_time > 60 * 1000) {
				AppContext.showToast(R.string.tip_time_start_limit);
				return false;
			}
		}
		
		return super.prepareSendRequestT();
	}
	@Override
	protected void sendRequestDataT() {
		if (prepareSendRequestT()) {
			showWaitDialog();
			int status = mStatuPark.getStatus();
			// The requested status is the opposite of the current one (2 sends 1, anything else
			// sends 2), times are sent only when going online, and the space's version goes with
			// its id.
			UparkApi.parkShareTime(mStatuPark.getId(), status == 2 ? 1 : 2, 
					status == 1 ? StringUtils.getDataTime(sdf_s, start_time) : null, 
							status == 1 ? StringUtils.getDataTime(sdf_e, end_time) : null, mStatuPark.getVersion(),
							mHandlerT);
		}
	}
	@Override
	protected BaseBean<Object> parseDataT(byte[] responseBody) {
		return GsonUtils.toBean(responseBody, new TypeToken<BaseBean<Object>>() {});
	}
	@Override
	protected void executeOnLoadDataSuccessT(Object data) {
		if (data != null) {
			mStatuPark.setStatus(mStatuPark.getStatus() == 2 ? 1 : 2);//设置成相反的
			if (mStatuPark.getStatus() == 2) {
				countShare++;
			}
			if (mStatuPark.getStatus() == 1) {
				countShare--;
			}
			AppContext.showToastCustom(getString(R.string.tip_share_success, mStatuPark.getStatus() == 2 ? "上线" : "离线"), Toast.LENGTH_SHORT, R.drawable.care, Gravity.TOP);
			setStatusView();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		BlueToothTool.getDefault().close();//关闭蓝牙连接
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Scan callbacks are left empty; connection progress is reported only through
	 * mOnLeConnectListener.
	 */
	private OnLeScanListener mOnLeScanListener = new OnLeScanListener() {
		@Override
		public void onScanResult(BluetoothDevice bluetoothDevice, int rssi, ScanRecord scanRecord) {
		}
		@Override
		public void onBatchScanResults(List<ScanResult> results) {
		}
		@Override
		public void onScanCompleted() {
		}
		@Override
		public void onScanFailed(int errorCode) {
		}
	};
	
	private OnLeConnectListener mOnLeConnectListener = new OnLeConnectListener() {
		@Override
		public void onDeviceConnecting() {
			mLockTvBlueStatus.setText(R.string.sharing_connecting);
		}
		@Override
		public void onDeviceConnected() {
		}
		@Override
		public void onDeviceDisconnected() {
			mLockTvBlueStatus.setText(R.string.sharing_no_connected);
		}
		@Override
			public void onServicesDiscovered(BluetoothGatt gatt) {
				mLockTvBlueStatus.setText(R.string.sharing_connected);
				
				initCram();//时钟同步
			}
		@Override
		public void onDeviceConnectFail() {
			mLockTvBlueStatus.setText(R.string.sharing_no_connected);
		}
	};
	
	private OnLeNotificationListener mOnLeNotificationListener = new OnLeNotificationListener() {
		@Override
		public void onSuccess(BluetoothGattCharacteristic characteristic) {
			// Notifications are matched on the Arrays.toString form of the raw value, so bytes 5,
			// 0, 1 become the text "[5, 0, 1]". Each state accepts two forms, and the button
			// changes only when a lock space is selected.
			String response = Arrays.toString(characteristic.getValue());
			if ("[5, 0, 1]".equals(response) || "[85, 110, 76, 111, 99, 107, 58, 70, 105, 110, 105, 115, 104]".equals(response)) {//开锁完成
				if (mLockPark != null) {
					mLockPark.setUped(false);
					setBtnStatus(mLockPark.isUped());
				}
			}else if ("[5, 0, 3]".equals(response) || "[76, 111, 99, 107, 58, 70, 105, 110, 105, 115, 104]".equals(response)) {//上锁完成
				if (mLockPark != null) {
					mLockPark.setUped(true);
					setBtnStatus(mLockPark.isUped());
				}
			}else if (StringUtils.toString(response).startsWith("[3")) {
				
				BlueToothTool.getDefault().sendMsg(BlueToothDataUtil.PWD);
				
			}else if ("[6, 4, 33, 16, 0]".equals(response)) {
			}
		}
		
	};
	
	/**
	 * Hides the sharing card when no space is chosen. Otherwise the button names the action to
	 * take and is selected unless status is 1. The time label shows the stored start plus the
	 * clock part of the end, but only when the end parses with sdf_s.
	 */
	private void setStatusView() {
		mStatusLay.setVisibility(View.GONE);
		if (mStatuPark != null) {
			mStatusLay.setVisibility(View.VISIBLE);
			mStatuBtn.setText(mStatuPark.getStatus() == 1 ? "上线" : "离线");
			mStatuBtn.setSelected(mStatuPark.getStatus() != 1);
			mStatuTvAddr.setText(StringUtils.toString(mStatuPark.getPark_addr()) + "  " + StringUtils.toString(mStatuPark.getDescr()));
			mStatuTvCount.setText(getString(R.string.share_ing_select_num, countShare));//停车位数量
			mStatuTvTime.setText(StringUtils.toString(mStatuPark.getStart_time()));
			Date date = StringUtils.getDate(sdf_s, StringUtils.toString(mStatuPark.getEnd_time()));
			if (date != null) {
				mStatuTvTime.setText(mStatuTvTime.getText().toString() + " — " + StringUtils.getDataTime(sdf_e,date));
			}
		}
	}
	
	/**
	 * Redraws the lock card from mLockPark; only setBluetooth=true (a list load or a new pick)
	 * restarts a scan, while a server-side toggle passes false. The Bluetooth label starts as
	 * connected for type 4 spaces and as not connected otherwise.
	 */
	private void setLockView(boolean setBluetooth) {
		if (mLockPark != null) {
			setBtnStatus(mLockPark.isUped());
			if (mLockPark.getType() == 2) {
			}
			
			mLockTvAddr.setText(StringUtils.toSbs(StringUtils.toString(mLockPark.getPark_addr()) + StringUtils.toString(mLockPark.getDescr()), getResources().getColor(R.color.blue), 15));
			// The battery value is capped at 100 before the icon is chosen, e.g. 130 becomes 100
			// and picks battery100.
			int battery = mLockPark.getBattery() > 100 ? 100 : mLockPark.getBattery();
			mLockTvBattery.setText("100%电量");//TODO 电量
			mLockTvBlueStatus.setText(mLockPark.getType() == 4 ? getString(R.string.sharing_connected) : getString(R.string.sharing_no_connected));
			mLockTvBattery.setCompoundDrawables(getBatteryDrawable(battery), null, null, null);
			
			if (setBluetooth) {
				 if (mLockPark.getType() == 2) {//只有车主的车位才能连接蓝牙
					 BlueToothTool.getDefault().disconnect();
					 BlueToothTool.getDefault().scan(StringUtils.toString(mLockPark.getLockNo()));//连接蓝牙
				}
			}
			
		}
	}
	/**
	 * A raised space shows the lowering action on a selected button; a lowered one shows the
	 * raising action.
	 */
	private void setBtnStatus(boolean uped) {
		mLockBtn.setText(uped ? "降落" : "升起");
		mLockBtn.setSelected(uped);
	}
	
	/**
	 * Maps a percentage to one of five icons by the commented ranges, e.g. 60 falls in [50, 75)
	 * and gives battery75, while negative values land in the first branch. Bounds are set because
	 * setCompoundDrawables draws nothing without them.
	 */
	private Drawable getBatteryDrawable(int battery) {
		Drawable drawable = getResources().getDrawable(R.drawable.battery10);
		if (battery < 10) {//<10
			drawable = getResources().getDrawable(R.drawable.battery10);
		}else if(battery >= 10 && battery < 25){//[10, 25)
			drawable = getResources().getDrawable(R.drawable.battery25);
		}else if(battery >= 25 && battery < 50){//[25, 50)
			drawable = getResources().getDrawable(R.drawable.battery50);
		}else if(battery >= 50 && battery < 75){//[50, 75)
			drawable = getResources().getDrawable(R.drawable.battery75);
		}else if(battery >= 75 && battery <= 100){//[75, 100]
			drawable = getResources().getDrawable(R.drawable.battery100);
		}
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}
	
	
	@SuppressWarnings("deprecation")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without RESULT_OK, data or extras are ignored for every request code, including
		// the plain reload under code 4.
		if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
			switch (requestCode) {
			case 1:
				mStatuPark = (ParkSpace) data.getExtras().getSerializable("key");
				setStatusView();
				break;
			case 2:
				mLockPark = (ParkSpace) data.getExtras().getSerializable("key");
				setLockView(true);
				break;
			case 3:
				
				String result = data.getStringExtra("result");
				// Binding needs both a non-empty scan result and a selected lock space; the
				// scanned text replaces the lock number before the request is sent.
				if (!StringUtils.isEmpty(result) && mLockPark != null) {
					mLockPark.setLockNo(result);
					sendDataBindLock();//绑定车锁
				}
				
				break;
			case 4://刷新数据
				sendRequestData();
				break;
			}
		}
	}
	
	//绑定车锁
	private void sendDataBindLock() {
		// Besides the base checks, nothing is sent unless a lock space with a lock number exists;
		// the reply goes to mHandlerBind.
		if (super.prepareSendRequest() && mLockPark != null && !StringUtils.isEmpty(mLockPark.getLockNo())) {
			showWaitDialog();
			UparkApi.parkShareRelation(mLockPark.getId(), mLockPark.getLockNo(), mHandlerBind);
		}
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.share_menu_income:
			UIHelper.showSimpleBack(getContext(), SimpleBackPage.ORDER_VIEWPAGER);
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void selectTime() {//选择分享时间 
		DialogHelper.getTimeDialog(getContext(), this).show();
	}
	
	@Override
	public void onDateSet(long startTime, long endTime) {
		start_time = startTime;
		end_time = endTime;
		
		String s_time = StringUtils.getDataTime(sdf_s, start_time);
		String e_time = StringUtils.getDataTime(sdf_s, end_time);
		String sEtime = StringUtils.getDataTime(sdf_e, end_time);
		mStatuTvTime.setText(s_time + " -- " + sEtime);
		if (mStatuPark != null) {
			mStatuPark.setStart_time(s_time);
			mStatuPark.setEnd_time(e_time);
		}
		
	}
	
	@Override
	protected BaseBean<List<ParkSpace>> parseData(byte[] responseBody) {
		return GsonUtils.toBean(responseBody, new TypeToken<BaseBean<List<ParkSpace>>>() {});
	}
	
	@Override
	protected void executeOnLoadDataSuccess(List<ParkSpace> data) {
		// A null or empty list leaves both cards untouched. mStatuPark was cleared in
		// sendRequestData and is picked again as the first type 4 space, but mLockPark is never
		// cleared, so after the first load it keeps its earlier pick.
		if (data != null && data.size() > 0) {
			countShare = 0;
			
			for (ParkSpace ps : data) {//过滤出分享的车位和第一个车位锁
				
				if (ps.getType() == 4) {
					if (mStatuPark == null) {//取第一个分享的车位
						mStatuPark = ps;
					}
				}
				
				if (ps.getStatus() == 2 || ps.getStatus() == 3) {//分享的车位
					countShare++;
				}
				
				if (ps.getStatus() == 1) {//未发布的车位
					if (mLockPark == null) {//取第一个未发布的车位作为车位锁  
						mLockPark = ps;
					}
				}
			}
			
			setStatusView();
			
			setLockView(true);
		}
		
	}
	
	@Override
	protected void sendRequestData() {
		if (super.prepareSendRequest()) {
			showWaitDialog();
			
			
			// Clears the sharing pick before loading so the response can choose one afresh.
			mStatuPark = null;
			
			UparkApi.parkShareList(-1l, AppContext.getInstance().getLoginUid(),
					null, -1, -1, 1, 10, mHandler);
		}
	}
	
    //发送开锁信息
    private void sendDataOpenLock() {
    	// Type 4 spaces are moved through the server (1 when lowered, 2 when raised), and
    	// mHandlerLock flips the flag. Type 2 spaces get a Bluetooth command built from the
    	// current state and lock number, and their flag changes only when the lock's notification
    	// arrives. Other types do nothing.
    	if (mLockPark != null) {
    		int type = mLockPark.getType();
    		if (type == 4) {//个人分享车位
    			if (super.prepareSendRequest()) {
    				showWaitDialog();
        			UparkApi.parkShareOperator(mLockPark.getId(), !mLockPark.isUped() ? 1 : 2, mHandlerLock);
    			}
    		}else if(type == 2){//蓝牙车位锁
    			BlueToothTool.getDefault().sendMsg(BlueToothDataUtil.createValue(mLockPark.isUped(), mLockPark.getLockNo()));
			}
		}
    }
    
    @SuppressLint("SimpleDateFormat") private void initCram() {//时钟同步
    	// Only lock numbers starting with "Cr" get a clock sync: "02" plus a 14-digit
    	// yyyyMMddHHmmss stamp of the phone's local time makes a 16-character hex string, which is
    	// converted and written to the device.
    	if (mLockPark != null && StringUtils.toString(mLockPark.getLockNo()).startsWith("Cr")) {
    		Date date = new Date();
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    		String time = "02";
    		byte[] timeValues = BlueToothDataUtil.hexString2Bytes(time + sdf.format(date));
    		BlueToothTool.getDefault().sendMsg(timeValues);
    	}
    }
	
}
