/*
 * Builds a baidumap direction URI from two points and their names and hands it to whatever app
 * handles it through ACTION_VIEW. The singleton holds the starting activity only through a weak
 * reference, so startNavi does nothing once that activity is gone or if initGuide was never
 * called.
 */
package com.lorbemex.upark.baidumap.guide;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;

import java.lang.ref.WeakReference;

/**
 * 导航工具。没有内置的逐向导航引擎，起点、终点和名称交给手机上的地图应用（百度地图的路线 URI，
 * 坐标为 bd09ll），由它规划驾车路线。
 */
public class BaiduGuideTools {

	private static BaiduGuideTools instance;

	private WeakReference<Activity> mActivity;

	public static BaiduGuideTools getInstance() {
		if (instance == null) {
			instance = new BaiduGuideTools();
		}
		return instance;
	}

	/**
	 * 记下发起导航的页面
	 */
	public void initGuide(Activity activity) {
		// Each call replaces the activity stored before.
		mActivity = new WeakReference<Activity>(activity);
	}

	/**
	 * 从 start 导航到 end，需先调用 initGuide
	 */
	public void startNavi(LatLng start, LatLng end, String startName, String endName) {
		Activity activity = mActivity == null ? null : mActivity.get();
		if (activity != null) {
			openRoute(activity, start, end, startName, endName);
		}
	}

	/**
	 * 打开地图应用的驾车路线；没有能打开的应用时提示
	 */
	public static void openRoute(Context context, LatLng start, LatLng end, String startName, String endName) {
		// appendQueryParameter percent-encodes each value, including the | and : separators inside
		// point.
		Uri uri = Uri.parse("baidumap://map/direction").buildUpon()
				.appendQueryParameter("origin", point(start, startName))
				.appendQueryParameter("destination", point(end, endName))
				.appendQueryParameter("coord_type", "bd09ll")
				.appendQueryParameter("mode", "driving")
				.build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Thrown when no installed app handles the baidumap scheme.
			Toast.makeText(context, "没有可以导航的地图应用", Toast.LENGTH_SHORT).show();
		}
	}

	private static String point(LatLng latLng, String name) {
		// For 39.9, 116.4 named Gate A this gives latlng:39.9,116.4|name:Gate A; a null or empty
		// name adds nothing.
		String point = "latlng:" + latLng.latitude + "," + latLng.longitude;
		if (name != null && name.length() > 0) {
			point += "|name:" + name;
		}
		return point;
	}
}
