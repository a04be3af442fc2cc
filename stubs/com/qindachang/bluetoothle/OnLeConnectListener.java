// Stand-in for the BluetoothLE library's OnLeConnectListener: connection progress of one device.
package com.qindachang.bluetoothle;

import android.bluetooth.BluetoothGatt;

public interface OnLeConnectListener {

	void onDeviceConnecting();

	void onDeviceConnected();

	void onDeviceDisconnected();

	/**
	 * @param gatt the stand-in lock has no GATT object, so this is null
	 */
	void onServicesDiscovered(BluetoothGatt gatt);

	void onDeviceConnectFail();
}
