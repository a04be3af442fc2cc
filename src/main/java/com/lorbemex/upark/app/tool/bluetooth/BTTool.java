/*
 * One shared helper that ties a fragment to a bound BlueToothService and sends commands to a lock.
 * init() binds the service and registers a local broadcast receiver. That receiver updates mState,
 * calls the service on disconnect, service-discovery and unsupported-device actions, and forwards
 * every action, with any received text, to the listener. connect() checks the address and connects
 * three seconds later. toggleBoothLock() sends a 19-byte packet: 16 bytes of AES output over the
 * device MAC and the current time, then three command bytes. onDestroy() undoes init().
 */
package com.lorbemex.upark.app.tool.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.util.StringUtils;

import java.io.UnsupportedEncodingException;

public class BTTool {

	/**
	 * Created on first getInstance() call and reused afterwards.
	 */
	public static BTTool instance;

	public static BTTool getInstance() {
		if (instance == null) {
			instance = new BTTool();
		}
		return instance;
	}

	private static final String TAG = "nRFUART";

	public static final int UART_PROFILE_READY = 10;
	public static final int UART_PROFILE_CONNECTED = 20;
	public static final int UART_PROFILE_DISCONNECTED = 21;
	private static final int STATE_OFF = 10;

	public static final int REQUEST_SELECT_DEVICE = 1;
	/**
	 * Request code that checkBlueTooth passes to startActivityForResult; the fragment's
	 * onActivityResult receives it.
	 */
	public static final int REQUEST_ENABLE_BT = 22;

	private BluetoothAdapter mBtAdapter = null;

	public int getmState() {
		return mState;
	}

	public void setmState(int mState) {
		this.mState = mState;
	}

	/**
	 * Starts as disconnected. The receiver switches it on connect and disconnect broadcasts, and
	 * setmState lets callers overwrite it.
	 */
	private int mState = UART_PROFILE_DISCONNECTED;

	public interface BlueToothListener {
		public void onStatusChange(String action, String value);
	}

	private BlueToothListener mListener;

	public void setmListener(BlueToothListener mListener) {
		this.mListener = mListener;
	}

	private BlueToothService mService = null;

	private ServiceConnection mServiceConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className,
				IBinder rawBinder) {
			// The cast expects the binder to be the service's own LocalBinder, which a local bind
			// returns.
			mService = ((BlueToothService.LocalBinder) rawBinder).getService();
			Log.d(TAG, "onServiceConnected mService= " + mService);
			// A failed initialize() is only logged; mService stays set, so later calls still go to
			// the service.
			if (!mService.initialize()) {
				Log.e(TAG, "Unable to initialize Bluetooth");
			}
		}

		public void onServiceDisconnected(ComponentName classname) {
			// With mService null, sendCommand and toConnect skip the service until it binds again.
			mService = null;
		}
	};

	private BluetoothDevice mDevice = null;

	/**
	 * Reacts only to the five actions in makeGattUpdateIntentFilter. Each intent carries one
	 * action, so at most one branch runs before the listener is told.
	 */
	private final BroadcastReceiver UARTStatusChangeReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String response = null;
			if (action.equals(BlueToothService.ACTION_GATT_CONNECTED)) {
				mState = UART_PROFILE_CONNECTED;
			}

			if (action.equals(BlueToothService.ACTION_GATT_DISCONNECTED)) {
				mState = UART_PROFILE_DISCONNECTED;
				// mService is used without a null check here and in the discovery and
				// unsupported-device branches, so the service must be bound when these broadcasts
				// arrive.
				mService.close();
			}

			if (action.equals(BlueToothService.ACTION_GATT_SERVICES_DISCOVERED)) {
				mService.enableTXNotification();
			}
			if (action.equals(BlueToothService.ACTION_DATA_AVAILABLE)) {

				final byte[] txValue = intent
						.getByteArrayExtra(BlueToothService.EXTRA_DATA);
				try {
					// Payload bytes are decoded as UTF-8; for every other action response stays
					// null when it reaches the listener.
					response = new String(txValue, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			if (action.equals(BlueToothService.DEVICE_DOES_NOT_SUPPORT_UART)) {
				mService.disconnect();
			}

			if (mListener != null) {
				mListener.onStatusChange(action, response);
			}
		}
	};

	/**
	 * Any action the receiver should handle must be listed here too, or it is never delivered.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BlueToothService.ACTION_GATT_CONNECTED);
		intentFilter.addAction(BlueToothService.ACTION_GATT_DISCONNECTED);
		intentFilter.addAction(BlueToothService.ACTION_GATT_SERVICES_DISCOVERED);
		intentFilter.addAction(BlueToothService.ACTION_DATA_AVAILABLE);
		intentFilter.addAction(BlueToothService.DEVICE_DOES_NOT_SUPPORT_UART);
		return intentFilter;
	}

	/**
	 * A missing adapter only shows a toast; binding and registration still run. The fragment must
	 * be attached, because getActivity() is used directly.
	 */
	public void init(Fragment mFragment) {
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();

		if (mBtAdapter == null) {
			AppContext.showToast("手机蓝牙存在问题，请检查手机蓝牙");
		}

		Intent bindIntent = new Intent(mFragment.getActivity(), BlueToothService.class);
		mFragment.getActivity().bindService(bindIntent, mServiceConnection,
				Context.BIND_AUTO_CREATE);
		// Registered with the local broadcast manager, so only broadcasts sent through that
		// manager inside this app arrive.
		LocalBroadcastManager.getInstance(mFragment.getContext()).registerReceiver(
				UARTStatusChangeReceiver, makeGattUpdateIntentFilter());
	}

	/**
	 * Any error while unregistering is logged, and teardown goes on to unbind and stop the
	 * service.
	 */
	public void onDestroy(Fragment mFragment) {
		try {
			LocalBroadcastManager.getInstance(mFragment.getContext()).unregisterReceiver(
					UARTStatusChangeReceiver);
		} catch (Exception ignore) {
			Log.e(TAG, ignore.toString());
		}
		mFragment.getActivity().unbindService(mServiceConnection);
		if (mService != null) {
			mService.stopSelf();
			mService = null;
		}
	}

	/**
	 * With no adapter, or with Bluetooth off, this launches the system enable request and returns
	 * false; the answer comes back under REQUEST_ENABLE_BT.
	 */
	public boolean checkBlueTooth(Fragment mFragment) {
		if ((mBtAdapter == null) || (!mBtAdapter.isEnabled())) {
			Intent enableIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			mFragment.startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
			AppContext.showToast("请先打开蓝牙");
			return false;
		} else {
			return true;
		}
	}

	public void connect(final String deviceAddress) {
		// 17 is the length of a colon-separated address such as AA:BB:CC:DD:EE:FF; only the length
		// is checked here.
		if (deviceAddress.length() != 17) {
			AppContext.showToast("不是有效的蓝牙地址");
		} else {
			// new Handler() uses the calling thread's looper, so connect() must run on a looper
			// thread; toConnect runs 3,000 ms later.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					toConnect(deviceAddress);
				}
			}, 3000);
		}
	}

	/**
	 * Parses pairs of hex characters, e.g. "1A2B" gives {0x1A, 0x2B}. A trailing odd character is
	 * dropped, and null or empty input returns null.
	 */
	private byte[] HexString2Bytes(String src) {
		byte[] ret;

		if (src == null || src.length() == 0) {
			return null;
		}

		ret = new byte[src.length() / 2];
		byte[] srcBytes = src.getBytes();

		for (int i = 0; i < srcBytes.length / 2; i++) {
			ret[i] = uniteBytes(srcBytes[i * 2], srcBytes[i * 2 + 1]);
		}
		return ret;
	}

	/**
	 * Each character is parsed with Byte.decode as 0 to 15, and the high nibble is shifted left
	 * four bits: 'A','F' gives 0xA0 ^ 0x0F = 0xAF. A non-hex character throws
	 * NumberFormatException.
	 */
	private byte uniteBytes(byte src0, byte src1) {
		byte _b0 = Byte.decode("0x" + new String(new byte[] { src0 }))
				.byteValue();
		_b0 = (byte) (_b0 << 4);
		byte _b1 = Byte.decode("0x" + new String(new byte[] { src1 }))
				.byteValue();
		return (byte) (_b0 ^ _b1);
	}

	/**
	 * The command goes out as decimal text, e.g. 200 as '2','0','0'. Only the first three bytes
	 * are sent, so the value needs at least three digits.
	 */
	public void toggleBoothLock(int command) {
		sendCommand(String.valueOf(command));
	}

	/**
	 * 发送命令
	 * 
	 * @param command
	 *            命令
	 */
	private void sendCommand(String command) {
		// mDevice is set only by toConnect, so a command sent before a delayed connect has run
		// gets the not-connected toast.
		if (StringUtils.isEmpty(command)) {
			return;
		}
		if (mDevice == null) {
			AppContext.showToast("车位锁未连接");
			return;
		}
		// If no service is bound, the command is dropped without a toast.
		if (mService != null) {
			// Seconds since the epoch; its four low bytes go little-endian into bytes 6 to 9 of
			// the block.
			long now_time = System.currentTimeMillis() / 1000;
			// Removing the colons turns 17 characters into 12 hex digits, which make six MAC
			// bytes.
			String addr_rp = mDevice.getAddress().replaceAll(":", "");
			byte[] macs = HexString2Bytes(addr_rp);
			// 6 MAC bytes, 4 time bytes and 6 zero bytes make one 16-byte AES block.
			byte[] authTest = new byte[] { macs[0], macs[1], macs[2], macs[3],
					macs[4], macs[5], (byte) now_time,
					(byte) (now_time >> 8), (byte) (now_time >> 16),
					(byte) (now_time >> 24), (byte) 0, (byte) 0, (byte) 0,
					(byte) 0, (byte) 0, (byte) 0 };
			byte[] send_value = new byte[19];
			try {
				byte[] aesmessage = AESAndC02.encryptAES(authTest);
				byte[] value = command.getBytes("UTF-8");
				// Only the first 16 bytes of the cipher output are copied; the command bytes
				// follow at positions 16 to 18.
				for (int i = 0; i < 16; i++) {
					send_value[i] = aesmessage[i];
				}
				send_value[16] = value[0];
				send_value[17] = value[1];
				send_value[18] = value[2];
				mService.writeRXCharacteristic(send_value);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * An address of the right length that is not a valid MAC makes getRemoteDevice throw
	 * IllegalArgumentException, here on the delayed handler. mDevice is set even when no service
	 * is bound.
	 */
	private void toConnect(String deviceAddress) {
		mDevice = BluetoothAdapter.getDefaultAdapter()
				.getRemoteDevice(deviceAddress);
		if (mService != null) {
			mService.connect(deviceAddress);
		}
	}

	/**
	 * If the service's disconnect() returns false, the listener gets a disconnected action with
	 * null data right away; on true, nothing is sent from here.
	 */
	public void disconnect() {
		if (mDevice != null && mService != null) {
			boolean disconnected = mService.disconnect();
			if (!disconnected && mListener != null) {
				mListener.onStatusChange(BlueToothService.ACTION_GATT_DISCONNECTED, null);
			}
		}
	}
}
