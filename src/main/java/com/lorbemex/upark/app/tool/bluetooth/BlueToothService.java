/*
 * Wraps a lock's UART-style GATT service in a bound Service, and clients reach it through
 * LocalBinder.getService(). A client calls initialize() first, then connect(address), and waits
 * for ACTION_GATT_SERVICES_DISCOVERED before it calls enableTXNotification() and
 * writeRXCharacteristic(). The GATT callback turns connection changes and incoming TX values into
 * local broadcasts, and the lock's bytes travel in EXTRA_DATA. mBluetoothGatt and
 * mBluetoothDeviceAddress together describe the one current connection: connect() sets them,
 * close() clears them, and the other methods do nothing while no connection is held.
 */
package com.lorbemex.upark.app.tool.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.util.UUID;

/**
 *@类说明 : 与车位锁的 UART 服务（Nordic UART）通信的 Service：连接设备、打开 TX 通知、向 RX 写数据。
 * 连接状态和收到的数据以本地广播（ACTION_*，数据在 EXTRA_DATA）发出。
 */
public class BlueToothService extends Service {

	private static final String TAG = "nRFUART";

	/**
	 * These actions are sent only through LocalBroadcastManager, so a receiver has to register
	 * with LocalBroadcastManager and not with Context.registerReceiver, or it never sees them.
	 */
	public static final String ACTION_GATT_CONNECTED = "com.lorbemex.upark.app.bluetooth.ACTION_GATT_CONNECTED";
	public static final String ACTION_GATT_DISCONNECTED = "com.lorbemex.upark.app.bluetooth.ACTION_GATT_DISCONNECTED";
	public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.lorbemex.upark.app.bluetooth.ACTION_GATT_SERVICES_DISCOVERED";
	public static final String ACTION_DATA_AVAILABLE = "com.lorbemex.upark.app.bluetooth.ACTION_DATA_AVAILABLE";
	public static final String DEVICE_DOES_NOT_SUPPORT_UART = "com.lorbemex.upark.app.bluetooth.DEVICE_DOES_NOT_SUPPORT_UART";
	public static final String EXTRA_DATA = "com.lorbemex.upark.app.bluetooth.EXTRA_DATA";

	/**
	 * This is the client configuration descriptor, and enableTXNotification writes it so that the
	 * device starts pushing TX changes.
	 */
	public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	/**
	 * The service that holds both characteristics: the phone writes commands to RX_CHAR_UUID, and
	 * the lock answers by notifying TX_CHAR_UUID.
	 */
	public static final UUID RX_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
	public static final UUID RX_CHAR_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
	public static final UUID TX_CHAR_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

	private BluetoothManager mBluetoothManager;
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Kept beside mBluetoothGatt so that connect() can tell whether a request is for the device it
	 * already has a connection object for.
	 */
	private String mBluetoothDeviceAddress;
	private BluetoothGatt mBluetoothGatt;

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				broadcastUpdate(ACTION_GATT_CONNECTED);
				// Service discovery starts as soon as the link is up, so
				// ACTION_GATT_SERVICES_DISCOVERED follows ACTION_GATT_CONNECTED; the log shows
				// whether discovery could be started.
				Log.i(TAG, "Connected to GATT server, discovering services: " + gatt.discoverServices());
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				Log.i(TAG, "Disconnected from GATT server.");
				broadcastUpdate(ACTION_GATT_DISCONNECTED);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// Only a successful discovery is broadcast. On failure only a log line is written, so
			// a client that waits for discovery gets no broadcast at all.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
			} else {
				Log.w(TAG, "onServicesDiscovered received: " + status);
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			// Notified values go through the same path as reads, so clients handle both under
			// ACTION_DATA_AVAILABLE.
			broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
		}
	};

	private void broadcastUpdate(String action) {
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
	}

	private void broadcastUpdate(String action, BluetoothGattCharacteristic characteristic) {
		Intent intent = new Intent(action);
		// Only the TX value is attached. An intent for any other characteristic arrives without
		// EXTRA_DATA, and getByteArrayExtra on it returns null.
		if (TX_CHAR_UUID.equals(characteristic.getUuid())) {
			intent.putExtra(EXTRA_DATA, characteristic.getValue());
		}
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Hands back the service object itself, so this binder only works for clients in the same
	 * process.
	 */
	public class LocalBinder extends Binder {
		public BlueToothService getService() {
			return BlueToothService.this;
		}
	}

	private final IBinder mBinder = new LocalBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Releasing the connection here means that once the client unbinds, any later connect()
		// builds a new GATT object.
		close();
		return super.onUnbind(intent);
	}

	/**
	 * 取得蓝牙适配器
	 *
	 * @return 成功返回 true
	 */
	public boolean initialize() {
		if (mBluetoothManager == null) {
			mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (mBluetoothManager == null) {
				Log.e(TAG, "Unable to initialize BluetoothManager.");
				return false;
			}
		}
		// The manager is cached after the first call, but the adapter is read again on each call.
		// Until this returns true, connect() refuses, because mBluetoothAdapter is still null.
		mBluetoothAdapter = mBluetoothManager.getAdapter();
		if (mBluetoothAdapter == null) {
			Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
			return false;
		}
		return true;
	}

	/**
	 * 连接设备，结果以 ACTION_GATT_CONNECTED / ACTION_GATT_DISCONNECTED 广播
	 *
	 * @param address 设备 MAC 地址
	 * @return 连接已发起返回 true
	 */
	public boolean connect(String address) {
		if (mBluetoothAdapter == null || address == null) {
			Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
			return false;
		}
		// 同一设备：重用之前的连接
		if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
			// The same address with a live GATT object reconnects that object, and its result is
			// returned as it is, so false here means the reconnect could not start.
			if (mBluetoothGatt.connect()) {
				return true;
			}
			return false;
		}
		BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		// autoConnect false asks for a direct connection attempt. The result comes later through
		// mGattCallback.
		mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
		mBluetoothDeviceAddress = address;
		// true only means the attempt was started; being connected is signalled by
		// ACTION_GATT_CONNECTED.
		return true;
	}

	/**
	 * 断开连接，结果以 ACTION_GATT_DISCONNECTED 广播
	 *
	 * @return 没有连接时返回 false
	 */
	public boolean disconnect() {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return false;
		}
		// The GATT object is kept, so a later connect() with the same address can reuse it;
		// close() is what releases it.
		mBluetoothGatt.disconnect();
		return true;
	}

	/**
	 * 释放连接
	 */
	public void close() {
		if (mBluetoothGatt == null) {
			return;
		}
		// With the address cleared, the next connect() cannot take the reuse branch and opens a
		// fresh GATT object.
		mBluetoothDeviceAddress = null;
		mBluetoothGatt.close();
		mBluetoothGatt = null;
	}

	/**
	 * 打开 TX 特征值的通知；设备没有 UART 服务时广播 DEVICE_DOES_NOT_SUPPORT_UART
	 */
	public void enableTXNotification() {
		if (mBluetoothGatt == null) {
			return;
		}
		// Services are known only after discovery. Called before ACTION_GATT_SERVICES_DISCOVERED,
		// this lookup gives null and the client gets DEVICE_DOES_NOT_SUPPORT_UART even for a
		// proper lock.
		BluetoothGattService rxService = mBluetoothGatt.getService(RX_SERVICE_UUID);
		if (rxService == null) {
			broadcastUpdate(DEVICE_DOES_NOT_SUPPORT_UART);
			return;
		}
		BluetoothGattCharacteristic txChar = rxService.getCharacteristic(TX_CHAR_UUID);
		if (txChar == null) {
			broadcastUpdate(DEVICE_DOES_NOT_SUPPORT_UART);
			return;
		}
		// This only turns on local delivery of changes; the descriptor write below is what asks
		// the lock to send them.
		mBluetoothGatt.setCharacteristicNotification(txChar, true);
		BluetoothGattDescriptor descriptor = txChar.getDescriptor(CCCD);
		descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		mBluetoothGatt.writeDescriptor(descriptor);
	}

	/**
	 * 向 RX 特征值写数据
	 */
	public void writeRXCharacteristic(byte[] value) {
		if (mBluetoothGatt == null) {
			return;
		}
		BluetoothGattService rxService = mBluetoothGatt.getService(RX_SERVICE_UUID);
		if (rxService == null) {
			broadcastUpdate(DEVICE_DOES_NOT_SUPPORT_UART);
			return;
		}
		BluetoothGattCharacteristic rxChar = rxService.getCharacteristic(RX_CHAR_UUID);
		if (rxChar == null) {
			broadcastUpdate(DEVICE_DOES_NOT_SUPPORT_UART);
			return;
		}
		// The value is set on the characteristic first and then written. The logged boolean tells
		// whether the write could be started.
		rxChar.setValue(value);
		Log.d(TAG, "write RX characteristic: " + mBluetoothGatt.writeCharacteristic(rxChar));
	}
}
