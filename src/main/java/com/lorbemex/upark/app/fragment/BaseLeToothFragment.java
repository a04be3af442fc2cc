/*
 * Drives a Bluetooth LE session with one device picked by MAC address. scanAndConnect stores the
 * address and starts a scan, with a ten-second timeout on a main-looper handler. The scan callback
 * stops scanning and connects when a result's address matches. The GATT callback tracks connection
 * state, discovers services and turns on notifications for the read characteristic; incoming
 * values that contain "Finish" reach onCommandCallback on the main thread. Subclasses build
 * commands with prepareByte and send them with writeCharacteristic. connectionState is shared by
 * the scan, the GATT callbacks and the status queries, and changes made through setConnectionState
 * are reported to onStatusCallback.
 */
package com.lorbemex.upark.app.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lorbemex.upark.app.base.BaseRequestTFragment;
import com.lorbemex.upark.app.tool.bluetooth.AESAndC02;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.UUID;

@TargetApi(18)
public abstract class BaseLeToothFragment<T, T2> extends BaseRequestTFragment<T, T2> {

    /**
     * Milliseconds; startLeScan schedules MSG_TIMEOUT this far ahead, so a scan that finds nothing
     * is ended after 10000 ms = 10 s.
     */
    public static final int DEFAULT_SCAN_TIME = 10000;
    public static final int DEFAULT_CONN_TIME = 10000;
    private static final String TAG = BaseLeToothFragment.class.getSimpleName();
    /**
     * Service and the two characteristics looked up on the connected device: writes go to
     * UUID_CHAR_WRITE, notifications come from UUID_CHAR_READ.
     */
    public static final UUID UUID_SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID UUID_CHAR_WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID UUID_CHAR_READ = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * The three descriptor constants hold the same UUID; only UUID_DESCRIPTOR_READ is referenced
     * in this class, by enableNotification.
     */
    public static final UUID UUID_DESCRIPTOR_READ = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_DESCRIPTOR_WRITE = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");


    /**
     * 连接状态
     */
    // 未连接
    public static final int STATE_DISCONNECTED = 0;
    // 正在搜索
    public static final int STATE_SCANNING = 1;
    // 正在连接
    public static final int STATE_CONNECTING = 2;
    // 已经连接
    public static final int STATE_CONNECTED = 3;
    // 已经搜索到服务 可以读写数据
    public static final int STATE_SERVICES_DISCOVERED = 4;
    /**
     * Created lazily by showDialogProgress and reused for every later message.
     */
    ProgressDialog dialog;
    /**
     * Holds one of the STATE_ values; isConnectingOrConnected and isConnected compare with >=, so
     * any new state must keep the numeric order. It is written both from GATT callback threads and
     * from the main thread.
     */
    private int connectionState = STATE_DISCONNECTED;

    /**
     * 搜索超时的消息
     */
    private static final int MSG_TIMEOUT = 1;
    /**
     * Bound to the main looper, so the timeout and runnables posted by runOnMainThread run on the
     * UI thread. Posted runnables execute their own code and do not pass through handleMessage, so
     * only MSG_TIMEOUT arrives here.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Stops the scan and dismisses the progress dialog whatever the current state, so a
            // timeout always clears the UI. stopScan resets a scanning state, so it is read first.
            boolean scanning = connectionState == STATE_SCANNING;
            stopScan();

            hideDialogProgress();
            // 超时处理
            if (scanning) {
                onErrorBlueTooth("没有搜索到设备");
                connectionState = STATE_DISCONNECTED;
            }
        }
    };

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothManager bluetoothManager;
    private BluetoothGattService service;
    private BluetoothGattCharacteristic characteristic;
    private BluetoothGattDescriptor descriptor;
    private BluetoothGatt bluetoothGatt;
    /**
     * Target address; scanAndConnect replaces it, and both the scan callback and prepareByte read
     * it.
     */
    private String MAC = "00:00:00:AA:AA:AA";

    // 搜索回调
    private BluetoothAdapter.LeScanCallback coreScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {

            // A case-insensitive compare lets an address typed in lowercase match the adapter's
            // format. The scan is stopped before connecting, so later results for the same device
            // cannot start a second connect.
            if (MAC.equalsIgnoreCase(device.getAddress())) {
                // 取消搜索
                stopScan();
                // 主线程运行
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // autoConnect false asks for a direct connection attempt rather than
                        // waiting for the device to appear.
                        connect(device, false);
                    }
                });
            }
        }
    };

    /**
     * onConnectFailure and onConnectSuccess are not framework overrides; they are helpers called
     * only from onConnectionStateChange.
     */
    private BluetoothGattCallback coreGattCallback = new BluetoothGattCallback() {
        /**
         * 在连接失败时调用
         *
         * @param gatt
         * @param status
         */
        public void onConnectFailure(BluetoothGatt gatt, int status) {
            // Releases the GATT object of this callback, which the field does not hold yet when the
            // first connect fails. Nulling the field afterwards makes writeCharacteristic and
            // enableNotification report "not connected" instead of using a closed object.
            gatt.close();
            bluetoothGatt = null;
        }

        /**
         * 在连接成功时调用
         *
         * @param gatt
         * @param status
         */
        public void onConnectSuccess(BluetoothGatt gatt, int status) {
            // 保留gatt
            bluetoothGatt = gatt;
            // 搜索服务
            gatt.discoverServices();
            // The GATT callback does not run on the main thread, so the dialog is dismissed
            // through runOnMainThread.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    hideDialogProgress();
                }
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.i(TAG, "status=" + status + " newState=" + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // discoverServices is issued before the state becomes STATE_CONNECTED;
                // onServicesDiscovered later raises it to STATE_SERVICES_DISCOVERED.
                onConnectSuccess(gatt, status);
                setConnectionState(STATE_CONNECTED);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                onConnectFailure(gatt, status);
                setConnectionState(STATE_DISCONNECTED);
            } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                setConnectionState(STATE_CONNECTING);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Assigned directly, so onStatusCallback is never told about this state. The status
            // argument is ignored; if discovery failed, enableNotification finds no service and
            // shows its error instead, on the main thread, since its toast needs a looper.
            connectionState = STATE_SERVICES_DISCOVERED;
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    enableNotification();
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
            // 主线程运行
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The value is decoded as UTF-8 and forwarded only when it contains
                        // "Finish". Any exception, such as a null value, is caught and the data is
                        // dropped without notice.
                        String jsonStr = new String(characteristic.getValue(), "UTF-8");
                        if (jsonStr.contains("Finish")) {
                            onCommandCallback(jsonStr);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            // 主线程运行
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String jsonStr = new String(characteristic.getValue(), "UTF-8");
                        // Logged before the "Finish" check, so partial messages that are never
                        // forwarded still appear in the log.
                        Log.i(TAG, jsonStr);
                        if (jsonStr.contains("Finish")) {
                            onCommandCallback(jsonStr);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {

        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {

        }
    };

    // 蓝牙连接状态变化回调，主线程调用
    protected abstract void onStatusCallback(int connectionState);

    // 蓝牙命令返回回调，主线程调用
    protected abstract void onCommandCallback(String returnString);

    /**
     * 设置连接状态
     */
    public void setConnectionState(final int connectionState) {
        // The field changes at once on the calling thread, but the callback may run later. The
        // final parameter shadows the field, so the Runnable reports the value passed in, even if
        // the field has changed by then.
        this.connectionState = connectionState;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onStatusCallback(connectionState);
            }
        });
    }

    /**
     * 是否在搜索中
     */
    public boolean isInScanning() {
        return connectionState == STATE_SCANNING;
    }

    /**
     * 是否已经连接或者在连接过程中
     */
    public boolean isConnectingOrConnected() {
        // True for STATE_CONNECTING (2), STATE_CONNECTED (3) and STATE_SERVICES_DISCOVERED (4).
        return connectionState >= STATE_CONNECTING;
    }


    /**
     * 是否连接成功
     */
    public boolean isConnected() {
        // True for STATE_CONNECTED (3) and STATE_SERVICES_DISCOVERED (4).
        return connectionState >= STATE_CONNECTED;
    }

    /**
     * 是否已经连接成功并且搜索到服务
     */
    public boolean isServiceDiscovered() {
        return connectionState == STATE_SERVICES_DISCOVERED;
    }

    /**
     * 开始搜索
     */
    public boolean startLeScan() {
        // Returns false when a scan is already running or when the adapter refuses to start one.
        boolean suc = false;
        // A second call during a scan only shows a toast; the running scan and its timeout stay as
        // they are.
        if (connectionState == STATE_SCANNING) {

            onErrorBlueTooth("正在连接，请稍后再试...");

        } else {
            //断开蓝牙连接
            disconnectBluetoothGatt();

            // 重置搜索状态
            setConnectionState(STATE_SCANNING);
            showDialogProgress("正在搜索蓝牙地锁");

            // 设置10s后超时
            handler.removeMessages(MSG_TIMEOUT);
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, DEFAULT_SCAN_TIME);
            // 开始搜索设备
            suc = bluetoothAdapter.startLeScan(coreScanCallback);

            // When the adapter refuses, the state is still STATE_SCANNING from the earlier call
            // and the dialog stays up until the timeout message resets both.
            if (suc) {
                // 重置搜索状态 根据系统回调为准
                setConnectionState(STATE_SCANNING);
            }
        }
        return suc;
    }

    /**
     * 停止搜索
     */
    public void stopScan() {
        // The adapter is assigned only in startBooth, so a timeout or stop that arrives before
        // onViewCreated is skipped.
        if (bluetoothAdapter != null) {
            // 停止搜索设备
            bluetoothAdapter.stopLeScan(coreScanCallback);
            // Only a scanning state is reset. After a match, subclasses therefore see SCANNING,
            // then DISCONNECTED, then CONNECTING when connect runs.
            if (connectionState == STATE_SCANNING) {
                setConnectionState(STATE_DISCONNECTED);
            }
        }
    }

    /**
     * 连接
     *
     * @param device      设备
     * @param autoConnect 是否自动连接
     * @return
     */
    public synchronized BluetoothGatt connect(BluetoothDevice device, boolean autoConnect) {
        // The GATT object is returned here, but bluetoothGatt is stored only once onConnectSuccess
        // fires.
        Log.i(TAG, "connect device：" + device.getName() + " mac:" + device.getAddress() + " autoConnect ------> " + autoConnect);
        setConnectionState(STATE_CONNECTING);
        return device.connectGatt(getContext(), autoConnect, coreGattCallback);
    }

    /**
     * 连接
     *
     * @param name 输入的地锁 MAC地址
     * @return
     */
    public boolean scanAndConnect(String name) {

        boolean suc = false;

        // Accepts any string with exactly six colon-separated parts; for example
        // "AA:BB:CC:DD:EE:FF" passes, while "AABBCCDDEEFF" splits into one part and returns false
        // without scanning. It still returns true when startLeScan refuses.
        if (name != null && name.split(":").length == 6) {
            MAC = name;
            startLeScan();
            suc = true;
        }

        return suc;
    }

    /**
     * 刷新设备缓存
     *
     * @return
     */
    public boolean refreshDeviceCache() {
        try {
            // refresh is looked up by reflection because it is not part of the public
            // BluetoothGatt API. Any failure, including a null GATT, is logged and reported as
            // false.
            final Method refresh = BluetoothGatt.class.getMethod("refresh");
            if (refresh != null) {
                final boolean success = (Boolean) refresh.invoke(getBluetoothGatt());
                Log.i(TAG, "Refreshing result: " + success);
                return success;
            }
        } catch (Exception e) {
            Log.e(TAG, "An exception occured while refreshing device", e);
        }
        return false;
    }

    /**
     * 断开蓝牙连接
     */
    public void disconnectBluetoothGatt() {
        Log.i(TAG, "disconnec BluetoothGatt ");
        // disconnect keeps the object alive; the later STATE_DISCONNECTED callback closes it
        // through onConnectFailure and clears the field.
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
    }

    /**
     * 关闭蓝牙连接
     */
    public void closeBluetoothGatt() {
        Log.i(TAG, "closed BluetoothGatt ");
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 放到主线程运行
     */
    public void runOnMainThread(Runnable runnable) {
        // Runs inline on the main thread so the work happens before the caller continues; from
        // other threads it is queued on the main-looper handler.
        if (isMainThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * 开启蓝牙设备
     *
     * @param act
     * @param requestCode
     */
    public void enableBluetooth(Activity act, int requestCode) {
        // Asks the user through the system dialog; the result arrives at act with requestCode.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        act.startActivityForResult(enableBtIntent, requestCode);
    }

    /**
     * 开启蓝牙设备
     */
    public void enableBluetooth() {
        // Turns the adapter on directly, without prompting the user.
        bluetoothAdapter.enable();
    }

    /**
     * 关闭蓝牙设备
     */
    public void disableBluetooth() {
        bluetoothAdapter.disable();
    }

    public BluetoothManager getBluetoothManager() {
        return bluetoothManager;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    public int getConnectionState() {
        return connectionState;
    }

    /**
     * 开启读特征的通知
     */
    public void enableNotification() {
        // Every missing step (GATT, service, characteristic or descriptor) ends in the same "not
        // connected" toast.
        if (bluetoothGatt == null) {

            onErrorBlueTooth("蓝牙未连接");

        } else {
            // service, characteristic and descriptor are shared fields that both this method and
            // writeCharacteristic overwrite.
            service = bluetoothGatt.getService(UUID_SERVICE);
            if (service == null) {

                onErrorBlueTooth("蓝牙未连接");

            } else {
                characteristic = service.getCharacteristic(UUID_CHAR_READ);
                if (characteristic == null) {

                    onErrorBlueTooth("蓝牙未连接");

                } else {
                    int charaProp = characteristic.getProperties();
                    // Local notification delivery is turned on only when the characteristic has
                    // the NOTIFY property; the descriptor write below is attempted either way.
                    if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                        bluetoothGatt.setCharacteristicNotification(characteristic, true);
                    }
                    descriptor = characteristic.getDescriptor(UUID_DESCRIPTOR_READ);
                    if (descriptor == null) {

                        onErrorBlueTooth("蓝牙未连接");

                    } else {
                        // Writing ENABLE_NOTIFICATION_VALUE to the descriptor makes the peripheral
                        // push value changes, which arrive in onCharacteristicChanged.
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        bluetoothGatt.writeDescriptor(descriptor);
                    }
                }
            }
        }
    }

    /**
     * 写入数据
     *
     * @param value
     * @return
     */
    public boolean writeCharacteristic(byte[] value) {
        // true only means the value was handed to BluetoothGatt; neither its boolean result nor
        // the status in onCharacteristicWrite is checked.
        boolean suc = false;
        if (value == null) {

            onErrorBlueTooth("写入数据错误");

        } else if (bluetoothGatt == null) {

            Log.i(TAG, "bluetoothGatt is null");
            onErrorBlueTooth("蓝牙未连接");

        } else {
            service = bluetoothGatt.getService(UUID_SERVICE);
            if (service == null) {

                Log.i(TAG, "service is null");
                onErrorBlueTooth("蓝牙未连接");

            } else {
                characteristic = service.getCharacteristic(UUID_CHAR_WRITE);
                if (characteristic == null) {

                    Log.i(TAG, "characteristic is null");
                    onErrorBlueTooth("蓝牙未连接");

                } else {
                    characteristic.setValue(value);
                    bluetoothGatt.writeCharacteristic(characteristic);
                    suc = true;
                }
            }
        }
        return suc;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化蓝牙管理
        startBooth();
    }

    /**
     * Called from onViewCreated; if Bluetooth is off it starts the system enable prompt with
     * request code 1, and this class does not handle that result.
     */
    private void startBooth() {
        // 获取手机本地的蓝牙适配器
        bluetoothManager = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);

        bluetoothAdapter = bluetoothManager.getAdapter();
        // 判断蓝牙设备是否可用
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1);
        }
    }

    /**
     * Returns 19 bytes: 16 bytes of AES output, then the first three UTF-8 bytes of content.
     * content must encode to at least three bytes, and any extra bytes are not sent. Returns null
     * when MAC is not six colon-separated parts.
     */
    protected byte[] prepareByte(String content) {

        byte[] send_value = null;

        if (MAC != null && MAC.split(":").length == 6) {
                /*
            当前时间戳,精确到秒，需要utc时间
            */
            long now_time = System.currentTimeMillis() / 1000;

            // Example: "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", which HexString2Bytes turns
            // into six bytes.
            String addr_rp = MAC.replaceAll(":", "");

            byte[] macs = HexString2Bytes(addr_rp);

            // One 16-byte plaintext block: bytes 0 to 5 hold the MAC, bytes 6 to 9 the time, and
            // bytes 10 to 15 are zero.
            byte[] compute_bytes = new byte[16];
            compute_bytes[0] = macs[0];
            compute_bytes[1] = macs[1];
            compute_bytes[2] = macs[2];
            compute_bytes[3] = macs[3];
            compute_bytes[4] = macs[4];
            compute_bytes[5] = macs[5];

            // Seconds are stored least significant byte first; for example, now_time 0x12345678
            // gives bytes 0x78, 0x56, 0x34, 0x12.
            compute_bytes[6] = (byte) (now_time);
            compute_bytes[7] = (byte) (now_time >> 8);
            compute_bytes[8] = (byte) (now_time >> 16);
            compute_bytes[9] = (byte) (now_time >> 24);

            compute_bytes[10] = 0;
            compute_bytes[11] = 0;
            compute_bytes[12] = 0;
            compute_bytes[13] = 0;
            compute_bytes[14] = 0;
            compute_bytes[15] = 0;

            send_value = new byte[19];
            try {
                byte[] aesmessage = AESAndC02.encryptAES(compute_bytes);

                byte[] value = content.getBytes("UTF-8");

                // Only the first 16 bytes of the encryption result are copied into the packet.
                for (int i = 0; i < 16; i++) {
                    send_value[i] = aesmessage[i];
                }
                send_value[16] = value[0];
                send_value[17] = value[1];
                send_value[18] = value[2];

            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }

        } else {

            onErrorBlueTooth("蓝牙未连接");
        }
        return send_value;
    }

    /**
     * Convert hex string to byte[]
     *
     * @param src the hex string
     * @return byte[]
     */
    private byte[] HexString2Bytes(String src) {
        byte[] ret;
        if (src == null || src.length() == 0) {
            ret = null;
        } else {
            // Output length is half the input length, rounded down; an odd final character is
            // ignored.
            ret = new byte[src.length() / 2];

            byte[] srcBytes = src.getBytes();
            for (int i = 0; i < srcBytes.length / 2; i++) {
                ret[i] = uniteBytes(srcBytes[i * 2], srcBytes[i * 2 + 1]);
            }
        }
        return ret;
    }

    /**
     * bytes转换成byte
     */
    private byte uniteBytes(byte src0, byte src1) {
        // Each character is parsed as one hex digit through Byte.decode, so a non-hex character
        // throws NumberFormatException. Example: "AA" gives 0xA shifted to 0xA0, XOR 0xA = 0xAA.
        byte _b0 = Byte.decode("0x" + new String(new byte[]{src0}));
        _b0 <<= 4;
        byte _b1 = Byte.decode("0x" + new String(new byte[]{src1}));
        return (byte) (_b0 ^ _b1);
    }

    /**
     * Protected so that subclasses can change how Bluetooth errors are shown; the default is a
     * short toast.
     */
    protected void onErrorBlueTooth(String toastMsg) {
        Toast.makeText(getContext(), toastMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog cannot be cancelled, so it closes only through hideDialogProgress, which runs on
     * connect, on timeout, or when a subclass calls it.
     */
    public void showDialogProgress(String desc) {
        if (dialog == null) {
            dialog = new ProgressDialog(getContext());
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setMessage(desc);
        dialog.show();
    }

    public void hideDialogProgress() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
