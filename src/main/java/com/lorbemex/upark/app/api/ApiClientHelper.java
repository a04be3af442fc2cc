/*
 * Builds a slash-separated User-Agent string: a fixed prefix, then versionName_versionCode from
 * the app's package info, then the Android release, the device model and the app id.
 */
package com.lorbemex.upark.app.api;

import android.os.Build;

import com.lorbemex.upark.app.AppContext;

public class ApiClientHelper {

	/**
	 * 获取UserAgent
	 * @param appContext context
	 * @return UserAgent
	 */
	public static String getUserAgent(AppContext appContext) {
		StringBuilder ua = new StringBuilder("OSChina.NET");
		ua.append('/'+appContext.getPackageInfo().versionName+'_'+appContext.getPackageInfo().versionCode)
		.append("/"+Build.VERSION.RELEASE)
		.append("/"+Build.MODEL)
		.append("/"+appContext.getAppId());
		return ua.toString();
	}
}
