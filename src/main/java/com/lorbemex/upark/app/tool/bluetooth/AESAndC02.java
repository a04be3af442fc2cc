/*
 * Static AES helpers that turn a fixed 16-character key into 16 ASCII bytes, that is, a 128-bit
 * raw key. encryptAES asks the provider for plain "AES", so mode and padding are the provider
 * defaults. decryptAES names ECB with no padding, so its input must be a multiple of 16 bytes.
 * Both return null after printing a message if the key check fails or the cipher throws.
 */
package com.lorbemex.upark.app.tool.bluetooth;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESAndC02 {
	private static final String aesKey = "0123456789abcdef";

	/**
	 * AES加密
	 * 
	 * @param message
	 *            要加密的数据
	 * @return 加密结果
	 */
	public static byte[] encryptAES(byte[] message) {
		// The result length follows the provider's default padding, so it can be longer than the
		// input.
		String aesKey = AESAndC02.aesKey;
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
	public static byte[] decryptAES(byte[] encrypted) {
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
			// With NoPadding a 20-byte input throws; the exception is caught below and null is
			// returned.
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
