/*
 * Forwards page, session and event calls to the MobclickAgent analytics API. The event calls use
 * the attribute or the plain form depending on whether a map is given.
 */
package com.lorbemex.upark.app.util;

import android.content.Context;

import com.lorbemex.upark.app.bean.UmEvents;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 友盟统计工具
 */
public class UmUtils {
	
	public static void onPause(Context context){
		MobclickAgent.onPause(context);
	}

	public static void onPageStart(String pageName){
		MobclickAgent.onPageStart(pageName);
	}

	public static void onPageEnd(String pageName){
		MobclickAgent.onPageEnd(pageName);
	}

	public static void onResume(Context context){
		MobclickAgent.onResume(context);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> mapValue){
		// A null map falls back to the id-only call, which lets callers leave out attributes.
		if (mapValue != null) {
			MobclickAgent.onEvent(context, eventId, mapValue);
		}else{
			MobclickAgent.onEvent(context, eventId);
		}
	}

	public static void onEvent(Context context, UmEvents ume){
		// A null UmEvents is ignored; otherwise only its event id is sent, with no attributes.
		if (ume != null) {
			onEvent(context, ume.getEventId());
		}
	}

	public static void onEvent(Context context, String eventId){
		onEvent(context, eventId, null);
	}

	
	public static void onEventValue(Context context, String eventId, Map<String, String> mapValue, int value){
		// The map is passed on as given, together with the numeric value.
		MobclickAgent.onEventValue(context, eventId, mapValue, value);
	}
}
