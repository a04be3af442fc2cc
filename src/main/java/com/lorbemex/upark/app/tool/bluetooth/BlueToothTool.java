/*
 * Drives a parking lock over Bluetooth LE through one shared BluetoothLe instance, behind a
 * process-wide singleton. A caller calls init(activity), then setListener, then scan(lockNo). The
 * first scan result stops the scan and starts a connection. Once services are discovered,
 * notifications on the read characteristic are turned on before the caller hears of the discovery,
 * so the lock's replies reach the caller's notification listener. Commands go out through sendMsg
 * to the write characteristic. Each internal listener forwards to the matching caller listener
 * only when that listener is not null.
 */
package com.lorbemex.upark.app.tool.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.lorbemex.upark.app.AppContext;
import com.qindachang.bluetoothle.BluetoothLe;
import com.qindachang.bluetoothle.OnLeConnectListener;
import com.qindachang.bluetoothle.OnLeNotificationListener;
import com.qindachang.bluetoothle.OnLeScanListener;

import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 *@类说明 : 蓝牙车位锁：按锁号搜索，搜到后连接并打开通知，之后用 sendMsg 发命令。
 * 进度和锁的回复交给 setListener 设置的监听（主线程）。
 */
public class BlueToothTool {

	/**
	 * These are the same service and characteristics that BlueToothService uses: commands are
	 * written to UUID_CHAR_WRITE, and the lock answers through UUID_CHAR_READ.
	 */
	public static final UUID UUID_SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
	public static final UUID UUID_CHAR_WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
	public static final UUID UUID_CHAR_READ = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

	/**
	 * 搜索时间，毫秒
	 */
	public static final int SCAN_TIME = 10000;

	private static BlueToothTool instance;

	/**
	 * Created lazily on first use and shared afterwards, so listeners set by one screen stay in
	 * place until another screen replaces them.
	 */
	public static BlueToothTool getDefault() {
		if (instance == null) {
			instance = new BlueToothTool();
		}
		return instance;
	}

	private BluetoothLe mBluetoothLe = BluetoothLe.getDefault();

	private OnLeConnectListener mConnectListener;
	private OnLeNotificationListener mNotificationListener;
	private OnLeScanListener mScanListener;

	public void init(Activity activity) {
		mBluetoothLe.init(activity);
	}

	/**
	 * Any of the three may be null, and callbacks of that kind are then dropped. A later call
	 * replaces all three at once.
	 */
	public void setListener(OnLeConnectListener connectListener, OnLeNotificationListener notificationListener,
			OnLeScanListener scanListener) {
		mConnectListener = connectListener;
		mNotificationListener = notificationListener;
		mScanListener = scanListener;
	}

	/**
	 * 搜索并连接车位锁。“MC”开头的锁号按 MAC（锁号去掉“MC”）搜索，其它按设备名搜索
	 */
	public void scan(String lockNo) {
		// A lock number such as "MCa4c138f0e1d2" loses "MC" to become "a4c138f0e1d2", and toMac
		// turns that into "A4:C1:38:F0:E1:D2" to scan for that address. Any other lock number is
		// matched against the advertised device name.
		if (lockNo.startsWith("MC")) {
			mBluetoothLe.setScanWithDeviceAddress(toMac(lockNo.replace("MC", "")));
		} else {
			mBluetoothLe.setScanWithDeviceName(lockNo);
		}
		// The inner scanListener is always used here, so that the scan can be stopped and the
		// connection started before the caller is told.
		mBluetoothLe.setScanPeriod(SCAN_TIME).startScan(scanListener);
	}

	/**
	 * "A4C138F0E1D2" → "A4:C1:38:F0:E1:D2"
	 */
	private static String toMac(String hex) {
		StringBuilder mac = new StringBuilder();
		for (int i = 0; i < hex.length(); i += 2) {
			if (i > 0) {
				mac.append(':');
			}
			// The hex is cut into pairs joined by colons; an odd length leaves the last character
			// alone, so "ABC" becomes "AB:C".
			mac.append(hex.substring(i, Math.min(i + 2, hex.length())));
		}
		return mac.toString().toUpperCase();
	}

	/**
	 * 向车位锁发送命令
	 */
	public void sendMsg(byte[] msg) {
		// Commands are dropped with a toast while no lock is connected; nothing is queued.
		if (!mBluetoothLe.isConnected()) {
			AppContext.showToast("车位锁未连接");
			return;
		}
		mBluetoothLe.writeDataToCharacteristic(msg, UUID_SERVICE, UUID_CHAR_WRITE);
	}

	public void disconnect() {
		mBluetoothLe.disconnect();
	}

	/**
	 * 关闭连接，之后不再回调
	 */
	public void close() {
		mBluetoothLe.close();
	}

	private OnLeScanListener scanListener = new OnLeScanListener() {
		@Override
		public void onScanResult(BluetoothDevice bluetoothDevice, int rssi, ScanRecord scanRecord) {
			// 只搜索目标锁，搜到即停止搜索并连接
			mBluetoothLe.stopScan();
			// The inner connectListener is passed so that notifications get enabled on discovery;
			// the caller's listener only receives forwarded events.
			mBluetoothLe.startConnect(false, bluetoothDevice, connectListener);
			if (mScanListener != null) {
				mScanListener.onScanResult(bluetoothDevice, rssi, scanRecord);
			}
		}

		@Override
		public void onBatchScanResults(List<ScanResult> results) {
			if (mScanListener != null) {
				mScanListener.onBatchScanResults(results);
			}
		}

		@Override
		public void onScanCompleted() {
			if (mScanListener != null) {
				mScanListener.onScanCompleted();
			}
		}

		@Override
		public void onScanFailed(int errorCode) {
			if (mScanListener != null) {
				mScanListener.onScanFailed(errorCode);
			}
		}
	};

	private OnLeConnectListener connectListener = new OnLeConnectListener() {
		@Override
		public void onDeviceConnecting() {
			if (mConnectListener != null) {
				mConnectListener.onDeviceConnecting();
			}
		}

		@Override
		public void onDeviceConnected() {
			if (mConnectListener != null) {
				mConnectListener.onDeviceConnected();
			}
		}

		@Override
		public void onDeviceDisconnected() {
			if (mConnectListener != null) {
				mConnectListener.onDeviceDisconnected();
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt) {
			// 打开锁的通知，锁的回复才能收到
			mBluetoothLe.enableNotification(true, UUID_SERVICE, UUID_CHAR_READ, notificationListener);
			// The caller hears of discovery only after notifications were requested, so any
			// command it sends from there can be answered.
			if (mConnectListener != null) {
				mConnectListener.onServicesDiscovered(gatt);
			}
		}

		@Override
		public void onDeviceConnectFail() {
			if (mConnectListener != null) {
				mConnectListener.onDeviceConnectFail();
			}
		}
	};

	private OnLeNotificationListener notificationListener = new OnLeNotificationListener() {
		@Override
		public void onSuccess(BluetoothGattCharacteristic characteristic) {
			// Each lock reply reaches the caller with the characteristic as it is; this class does
			// not read the bytes.
			if (mNotificationListener != null) {
				mNotificationListener.onSuccess(characteristic);
			}
		}
	};
}
