// Part of the BluetoothLE library stand-in (no library counterpart): the parking lock that BluetoothLe
// finds and talks to, since no device can be had. It serves the Nordic UART service (write 6e400002,
// notify 6e400003) and answers the frames the app builds (BlueToothDataUtil):
//  - lock number "MC" + 12 hex digits, MAC = those digits ("MCA4C138F0E1D2" -> A4:C1:38:F0:E1:D2):
//    19-byte frame; the first 16 bytes must decrypt (AESAndC02, the app's key) to this MAC and a Unix
//    time (little-endian uint32) within 60 s of the lock's clock. Command "200" lowers the lock and is
//    answered "UnLock:Finish", "100" raises it and is answered "Lock:Finish".
//  - lock number "Cr" + 12 hex digits, MAC the same way: 3-byte frames 05 02 02 lowers (answer 05 00 01),
//    05 02 01 raises (answer 05 00 03); the clock frame 02 + BCD yyyyMMddHHmmss sets its clock (no answer).
// Any other frame is ignored. A lock starts raised and keeps its state for the life of the process.
package com.qindachang.bluetoothle;

import com.lorbemex.upark.app.tool.bluetooth.AESAndC02;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class StandInLock {

	public static final UUID UART_SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
	public static final UUID UART_RX = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
	public static final UUID UART_TX = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
	/**
	 * 帧中时间与锁的时钟最多相差的秒数
	 */
	public static final long FRESH_SECONDS = 60;

	private static final Charset ASCII = Charset.forName("US-ASCII");
	private static final Map<String, StandInLock> LOCKS = new HashMap<String, StandInLock>();

	private final String lockNo;
	private final String mac;
	private final byte[] macBytes;
	private boolean uped = true;
	private String clock;

	private StandInLock(String lockNo, String hex) {
		this.lockNo = lockNo;
		this.macBytes = new byte[6];
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			String pair = hex.substring(i * 2, i * 2 + 2);
			macBytes[i] = (byte) Integer.parseInt(pair, 16);
			sb.append(i == 0 ? "" : ":").append(pair);
		}
		this.mac = sb.toString();
	}

	/**
	 * 按锁号找锁：“MC”或“Cr”加 12 位十六进制数
	 */
	public static synchronized StandInLock byLockNo(String lockNo) {
		if (lockNo == null || !lockNo.matches("(MC|Cr)[0-9A-Fa-f]{12}")) {
			return null;
		}
		String hex = lockNo.substring(2).toUpperCase(Locale.US);
		StandInLock lock = LOCKS.get(hex);
		if (lock == null) {
			lock = new StandInLock(lockNo.substring(0, 2) + hex, hex);
			LOCKS.put(hex, lock);
		} else if (!lock.lockNo.startsWith(lockNo.substring(0, 2))) {
			return null;
		}
		return lock;
	}

	/**
	 * 按 MAC 找锁（“AA:BB:CC:DD:EE:FF”）：已找到过的锁，否则是这个 MAC 的“MC”锁
	 */
	public static synchronized StandInLock byMac(String mac) {
		if (mac == null || !mac.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}")) {
			return null;
		}
		String hex = mac.replace(":", "").toUpperCase(Locale.US);
		StandInLock lock = LOCKS.get(hex);
		return lock != null ? lock : byLockNo("MC" + hex);
	}

	public String getLockNo() {
		return lockNo;
	}

	public String getMac() {
		return mac;
	}

	/**
	 * @return true 升起，false 降下
	 */
	public synchronized boolean isUped() {
		return uped;
	}

	/**
	 * @return 最近一次时钟同步的时间 yyyyMMddHHmmss，未同步时为 null
	 */
	public synchronized String getClock() {
		return clock;
	}

	/**
	 * 处理写入的一帧
	 *
	 * @return 通知给应用的回复，不回复时为 null
	 */
	synchronized byte[] receive(byte[] frame) {
		if (lockNo.startsWith("MC")) {
			return receiveAes(frame);
		}
		return receiveCram(frame);
	}

	private byte[] receiveAes(byte[] frame) {
		if (frame.length != 19) {
			return null;
		}
		byte[] plain = AESAndC02.decryptAES(Arrays.copyOf(frame, 16));
		if (plain == null || !Arrays.equals(Arrays.copyOf(plain, 6), macBytes)) {
			return null;
		}
		long time = (plain[6] & 0xFFL) | (plain[7] & 0xFFL) << 8 | (plain[8] & 0xFFL) << 16 | (plain[9] & 0xFFL) << 24;
		long now = (System.currentTimeMillis() / 1000) & 0xFFFFFFFFL;
		if (Math.abs(now - time) > FRESH_SECONDS) {
			return null;
		}
		String command = new String(frame, 16, 3, ASCII);
		if ("200".equals(command)) {
			uped = false;
			return "UnLock:Finish".getBytes(ASCII);
		} else if ("100".equals(command)) {
			uped = true;
			return "Lock:Finish".getBytes(ASCII);
		}
		return null;
	}

	private byte[] receiveCram(byte[] frame) {
		if (Arrays.equals(frame, new byte[] { 0x05, 0x02, 0x02 })) {
			uped = false;
			return new byte[] { 0x05, 0x00, 0x01 };
		} else if (Arrays.equals(frame, new byte[] { 0x05, 0x02, 0x01 })) {
			uped = true;
			return new byte[] { 0x05, 0x00, 0x03 };
		} else if (frame.length == 8 && frame[0] == 0x02) {
			StringBuilder sb = new StringBuilder();
			for (int i = 1; i < 8; i++) {
				sb.append(String.format(Locale.US, "%02x", frame[i] & 0xFF));
			}
			clock = sb.toString();
		}
		return null;
	}
}
