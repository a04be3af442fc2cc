/*
 * Stand-in for KJFrame's PreferenceHelper: reads and writes values in the SharedPreferences file
 * of the given name.
 */
package org.kymjs.kjframe.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each call opens the named private preferences file again; writes use apply, so reads in this
 * process see them at once while the disk write happens later.
 */
public class PreferenceHelper {

	private static SharedPreferences prefs(Context context, String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public static int readInt(Context context, String fileName, String key, int defValue) {
		return prefs(context, fileName).getInt(key, defValue);
	}

	public static void write(Context context, String fileName, String key, int value) {
		prefs(context, fileName).edit().putInt(key, value).apply();
	}

	public static boolean readBoolean(Context context, String fileName, String key, boolean defValue) {
		return prefs(context, fileName).getBoolean(key, defValue);
	}

	public static void write(Context context, String fileName, String key, boolean value) {
		prefs(context, fileName).edit().putBoolean(key, value).apply();
	}
}
