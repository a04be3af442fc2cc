/*
 * Passes debug messages straight to TLog.analytics without change.
 */
package com.lorbemex.upark.app.util;

/**
 * 调试日志，开关跟随TLog.DEBUG
 */
public class LogUtils {

	public static void d(String msg) {
		TLog.analytics(msg);
	}
}
