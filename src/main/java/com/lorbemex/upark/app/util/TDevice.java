/*
 * Answers device and app questions through the app-wide AppContext instance, so it needs no
 * Activity but does need AppContext to exist first. Both version lookups share getPackageInfo and
 * fall back to 0 or an empty string when the package cannot be found.
 */
package com.lorbemex.upark.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lorbemex.upark.app.AppContext;

/**
 * 设备信息：网络、版本、屏幕、软键盘
 */
public class TDevice {

	private static Context context() {
		return AppContext.getInstance();
	}

	/**
	 * 当前有可用的网络连接时返回true
	 */
	public static boolean hasInternet() {
		ConnectivityManager cm = (ConnectivityManager) context()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// isConnectedOrConnecting also counts a link that is still being set up.
		return info != null && info.isConnectedOrConnecting();
	}

	private static PackageInfo getPackageInfo() {
		try {
			return context().getPackageManager().getPackageInfo(
					context().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 当前应用的版本号，取不到时返回0
	 */
	public static int getVersionCode() {
		PackageInfo info = getPackageInfo();
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * 当前应用的版本名，取不到时返回空串
	 */
	public static String getVersionName() {
		PackageInfo info = getPackageInfo();
		// versionName can be null, and StringUtils.toString turns that into an empty string.
		return info == null ? "" : StringUtils.toString(info.versionName);
	}

	/**
	 * 屏幕宽度(像素)
	 */
	public static float getScreenWidth() {
		return context().getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * dp转像素
	 */
	public static float dpToPixel(float dp) {
		// Multiplies by display density; at density 2.0, 16 dp gives 32 pixels.
		return dp * context().getResources().getDisplayMetrics().density;
	}

	/**
	 * 收起view所在窗口的软键盘
	 */
	public static void hideSoftKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
