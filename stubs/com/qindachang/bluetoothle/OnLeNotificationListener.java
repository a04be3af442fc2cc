// Stand-in for the BluetoothLE library's OnLeNotificationListener: values notified by the device.
package com.qindachang.bluetoothle;

import android.bluetooth.BluetoothGattCharacteristic;

public interface OnLeNotificationListener {

	void onSuccess(BluetoothGattCharacteristic characteristic);
}
