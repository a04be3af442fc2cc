/*
 * Builds the bytes a lock expects, in one of two formats chosen by device name. For a name
 * starting with "MC", the result is a 19-byte packet: AES output over six MAC bytes parsed from
 * the rest of the name plus the current time, then the ASCII text "200" or "100". Any other name
 * gets one of the fixed three-byte user arrays. The hex parsing and AES code repeat BTTool's and
 * AESAndC02's, with the same key string.
 */
package com.lorbemex.upark.app.tool.bluetooth;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BlueToothDataUtil {

	private static final String aesKey = "0123456789abcdef";

	public static byte[] adminUp = { 0x05, 0x01, 0x01 };

	public static byte[] adminDown = { 0x05, 0x01, 0x02 };

	public static byte[] userUp = { 0x05, 0x02, 0x01 };

	public static byte[] userDown = { 0x05, 0x02, 0x02 };
	
	public static final byte[] PWD = { 0x00, 0x00, 0x00, 0x00, 0x00 };

	/**
	 * deviceName is ignored: true returns userDown and false returns userUp.
	 */
	public static byte[] createCramValue(boolean uped, String deviceName) {

		return uped ? userDown : userUp;

	}

	/**
	 * 创建发送的命令
	 * 
	 * @param uped
	 *            true 上车,false下车
	 * @param deviceName
	 *            sn号
	 * @return 命令
	 */
	public static byte[] createValue(boolean uped, String deviceName) {
		// deviceName must be non-null. replace removes every "MC", not just the prefix:
		// "MC0A1B2C3D4E5F" becomes "0A1B2C3D4E5F", twelve hex digits.
		if (deviceName.startsWith("MC")) {
			return createZgbValue(uped, deviceName.replace("MC", ""));
		} else {
			return createCramValue(uped, deviceName);
		}
	}

	/**
	 * @param blueToothName
	 *            蓝牙名字或者MAC地址
	 * @return 命令
	 */
	public static byte[] createZgbValue(boolean uped, String blueToothName) {

		String command;

		if (uped) {
			command = "200";
		} else {
			command = "100";
		}

		// Seconds since the epoch, low four bytes little-endian: 0x5F3A1B2C is stored as 2C 1B 3A
		// 5F.
		long now_time = System.currentTimeMillis() / 1000;

		// MAC 转字节
		byte[] macs = hexString2Bytes(blueToothName);
		byte[] preValue = new byte[] { macs[0], macs[1], macs[2], macs[3],
				macs[4], macs[5], (byte) now_time, (byte) (now_time >> 8),
				(byte) (now_time >> 16), (byte) (now_time >> 24), (byte) 0,
				(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0 };
		byte[] sendValue = new byte[19];
		try {
			byte[] aesValue = encryptAES(preValue);
			// Only the first 16 bytes of the cipher output are copied, and the three command bytes
			// fill positions 16 to 18.
			for (int i = 0; i < 16; i++) {
				sendValue[i] = aesValue[i];
			}
			byte[] commandValue = command.getBytes("UTF-8");
			sendValue[16] = commandValue[0];
			sendValue[17] = commandValue[1];
			sendValue[18] = commandValue[2];
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return sendValue;

	}

	/**
	 * Public twin of BTTool's private parser: turns hex pairs into bytes, drops an odd trailing
	 * character, and returns null for null or empty input.
	 */
	public static byte[] hexString2Bytes(String src) {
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
	 * Shifts the first nibble left four bits and XORs it with the second, e.g. '3','C' gives 0x30
	 * ^ 0x0C = 0x3C.
	 */
	private static byte uniteBytes(byte src0, byte src1) {
		byte _b0 = Byte.decode("0x" + new String(new byte[] { src0 }))
				.byteValue();
		_b0 = (byte) (_b0 << 4);
		byte _b1 = Byte.decode("0x" + new String(new byte[] { src1 }))
				.byteValue();
		return (byte) (_b0 ^ _b1);
	}

	/**
	 * AES加密
	 * 
	 * @param message
	 *            要加密的数据
	 * @return 加密结果
	 */
	private static byte[] encryptAES(byte[] message) {
		// Same provider-default "AES" transformation as AESAndC02, so the output length depends on
		// that default padding.
		String aesKey = BlueToothDataUtil.aesKey;
		if (aesKey == null) {
			System.out.print("Key为空null");
			return null;
		}
		// 判断Key是否为16位
		if (aesKey.length() != 16) {
			System.out.print("Key长度不是16位");
			return null;
		}
		byte[] encrypted = null;
		try {
			byte[] raw = aesKey.getBytes("ASCII");
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES"); // 创建密码器
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			encrypted = cipher.doFinal(message); // 加密
		} catch (Exception e) {
			System.out.println("数据加密时发生异常...");
			e.printStackTrace();
		}
		return encrypted;
	}

	/**
	 * AES 解密操作
	 * 
	 * @param encrypted
	 *            要解密的数据
	 * @return 解密结果
	 */
	private static byte[] decryptAES(byte[] encrypted) {
		// Because of NoPadding, the input length must be a multiple of 16; any cipher error
		// returns null.
		String sKey = aesKey;
		if (sKey == null) {
			System.out.print("Key为空null");
			return null;
		}
		// 判断Key是否为16位
		if (sKey.length() != 16) {
			System.out.print("Key长度不是16位");
			return null;
		}
		byte[] original = null;
		try {
			byte[] raw = sKey.getBytes("ASCII");
			SecretKeySpec skp = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, skp);
			original = cipher.doFinal(encrypted);
		} catch (Exception e) {
			System.out.println("数据解密时发生异常...");
			e.printStackTrace();
		}
		return original;
	}

}
