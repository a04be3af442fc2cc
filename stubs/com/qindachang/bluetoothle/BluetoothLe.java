// Stand-in for the BluetoothLE library's BluetoothLe client (scan, connect, notify, write). No device
// can be had, so the only device it finds and connects to is the stand-in lock (StandInLock), found
// by the device name (lock number) or address (MAC) scanned for. All callbacks arrive on the main looper.
package com.qindachang.bluetoothle;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.ScanRecord;

/**
 * Scanning, connecting, notifying and writing all share one handler on the main looper. startScan
 * posts at most one result, then a timeout ends the scan after scanPeriod, and startConnect looks
 * the lock up by MAC. A write goes to the connected lock, and its reply reaches the notification
 * listener only while notification is enabled on UART_TX. disconnect and close first drop every
 * pending callback.
 */
public class BluetoothLe {

	/**
	 * A fixed signal strength for every result, unlike a real scan, where the RSSI is measured for
	 * each advertisement.
	 */
	private static final int RSSI = -60;

	private static BluetoothLe instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Context context;

	private int scanPeriod = 10000;
	private String scanName;
	private String scanAddress;
	private boolean scanning;
	private OnLeScanListener scanListener;

	private StandInLock connectedLock;
	private OnLeConnectListener connectListener;
	private UUID notifyCharacteristic;
	private OnLeNotificationListener notificationListener;

	public static synchronized BluetoothLe getDefault() {
		if (instance == null) {
			instance = new BluetoothLe();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * @param millis 搜索多久后结束（onScanCompleted）
	 */
	public BluetoothLe setScanPeriod(int millis) {
		scanPeriod = millis;
		return this;
	}

	/**
	 * 只搜索这个名字的设备；与 setScanWithDeviceAddress 互相替换
	 */
	public BluetoothLe setScanWithDeviceName(String name) {
		scanName = name;
		scanAddress = null;
		return this;
	}

	/**
	 * 只搜索这个地址（MAC）的设备；与 setScanWithDeviceName 互相替换
	 */
	public BluetoothLe setScanWithDeviceAddress(String address) {
		scanAddress = address;
		scanName = null;
		return this;
	}

	public void startScan(OnLeScanListener listener) {
		stopScan();
		scanning = true;
		scanListener = listener;
		final StandInLock lock = scanAddress != null ? StandInLock.byMac(scanAddress) : StandInLock.byLockNo(scanName);
		if (lock != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (scanning && scanListener != null) {
						BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
						BluetoothDevice device = adapter.getRemoteDevice(lock.getMac());
						scanListener.onScanResult(device, RSSI, advertisement(lock));
					}
				}
			});
		}
		handler.postDelayed(scanTimeout, scanPeriod);
	}

	private final Runnable scanTimeout = new Runnable() {
		@Override
		public void run() {
			OnLeScanListener listener = scanListener;
			stopScan();
			if (listener != null) {
				listener.onScanCompleted();
			}
		}
	};

	public void stopScan() {
		scanning = false;
		scanListener = null;
		handler.removeCallbacks(scanTimeout);
	}

	public void startConnect(boolean autoConnect, final BluetoothDevice device, OnLeConnectListener listener) {
		connectListener = listener;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (connectListener != null) {
					connectListener.onDeviceConnecting();
				}
				StandInLock lock = StandInLock.byMac(device.getAddress());
				connectedLock = lock;
				if (connectListener == null) {
					return;
				}
				if (lock == null) {
					connectListener.onDeviceConnectFail();
				} else {
					connectListener.onDeviceConnected();
					connectListener.onServicesDiscovered(null);
				}
			}
		});
	}

	public boolean isConnected() {
		return connectedLock != null;
	}

	/**
	 * 打开或关闭特征值的通知
	 */
	public void enableNotification(boolean enable, UUID serviceUUID, UUID characteristicUUID,
			OnLeNotificationListener listener) {
		if (enable) {
			notifyCharacteristic = characteristicUUID;
			notificationListener = listener;
		} else {
			notifyCharacteristic = null;
			notificationListener = null;
		}
	}

	/**
	 * 向特征值写数据；锁的回复由 enableNotification 的监听收到
	 */
	public void writeDataToCharacteristic(byte[] bytes, UUID serviceUUID, UUID characteristicUUID) {
		// With no lock connected, or for any service or characteristic other than the UART RX one,
		// the write is silently dropped, unlike a real GATT write, which goes to the device.
		if (connectedLock == null || !StandInLock.UART_SERVICE.equals(serviceUUID)
				|| !StandInLock.UART_RX.equals(characteristicUUID)) {
			return;
		}
		final byte[] reply = connectedLock.receive(bytes);
		if (reply == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (notificationListener != null && StandInLock.UART_TX.equals(notifyCharacteristic)) {
					BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(StandInLock.UART_TX,
							BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
					characteristic.setValue(reply);
					notificationListener.onSuccess(characteristic);
				}
			}
		});
	}

	/**
	 * 断开连接，连接监听收到 onDeviceDisconnected
	 */
	public void disconnect() {
		stopScan();
		handler.removeCallbacksAndMessages(null);
		if (connectedLock != null) {
			connectedLock = null;
			final OnLeConnectListener listener = connectListener;
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onDeviceDisconnected();
					}
				}
			});
		}
		notificationListener = null;
		notifyCharacteristic = null;
	}

	/**
	 * 关闭连接并去掉所有监听，不再回调
	 */
	public void close() {
		stopScan();
		handler.removeCallbacksAndMessages(null);
		connectedLock = null;
		connectListener = null;
		notificationListener = null;
		notifyCharacteristic = null;
	}

	/**
	 * 锁的广播包：flags 和完整设备名（锁号）
	 */
	private static ScanRecord advertisement(StandInLock lock) {
		byte[] name = lock.getLockNo().getBytes(Charset.forName("US-ASCII"));
		byte[] bytes = new byte[3 + 2 + name.length];
		bytes[0] = 2;
		bytes[1] = 0x01;
		bytes[2] = 0x06;
		bytes[3] = (byte) (name.length + 1);
		bytes[4] = 0x09;
		System.arraycopy(name, 0, bytes, 5, name.length);
		try {
			// ScanRecord has no public constructor; the scanner builds it from the raw bytes this way.
			Method parse = ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class);
			parse.setAccessible(true);
			return (ScanRecord) parse.invoke(null, bytes);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
