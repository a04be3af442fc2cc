/*
 * Reads and writes single boolean values in a named private SharedPreferences file, and opens the
 * file on every call.
 */
package com.lorbemex.upark.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名和键读写SharedPreferences
 */
public class PreferenceHelper {

	public static boolean readBoolean(Context context, String fileName, String key,
			boolean defValue) {
		SharedPreferences sp = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		return sp.getBoolean(key, defValue);
	}

	public static void write(Context context, String fileName, String key, boolean value) {
		SharedPreferences sp = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// apply updates memory at once and writes to disk in the background, without reporting
		// failure.
		sp.edit().putBoolean(key, value).apply();
	}
}
