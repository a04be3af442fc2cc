/*
 * Keeps the last id and click time in static fields shared by every caller.
 */
package com.lorbemex.upark.app.util;

/**
 * 防止重复点击
 */
public class FastClickUtils {

	private static final long INTERVAL = 1000;

	private static long lastClickTime;
	private static int lastId;

	/**
	 * 同一个id在1秒内再次点击时返回true
	 */
	public static boolean isFastDoubleClick(int id) {
		long now = System.currentTimeMillis();
		// The time is updated on every call, so clicks 900 ms apart keep returning true.
		boolean fast = id == lastId && now - lastClickTime < INTERVAL;
		lastId = id;
		lastClickTime = now;
		return fast;
	}
}
