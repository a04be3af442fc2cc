/*
 * Thin wrappers over android.util.Log that write only while the mutable DEBUG flag is true. Every
 * method uses the fixed TLog tag except the two-argument log.
 */
package com.lorbemex.upark.app.util;

import android.util.Log;

public class TLog {

	public static boolean DEBUG = true;
	public static final String LOG_TAG = "TLog";

	public static final void analytics(String log) {
		if (DEBUG)
			Log.d(LOG_TAG, log);
	}

	public static final void error(String log) {
		// Prefixing an empty string turns a null message into the text null.
		if (DEBUG)
			Log.e(LOG_TAG, "" + log);
	}

	public static final void log(String log) {
		if (DEBUG)
			Log.i(LOG_TAG, log);
	}

	public static final void log(String tag, String log) {
		if (DEBUG)
			Log.i(tag, log);
	}

	public static final void logv(String log) {
		if (DEBUG)
			Log.v(LOG_TAG, log);
	}

	public static final void warn(String log) {
		if (DEBUG)
			Log.w(LOG_TAG, log);
	}

}
