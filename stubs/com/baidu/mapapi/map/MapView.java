// Stand-in for the Baidu map SDK's MapView: a plain view (no tiles are drawn) that holds the BaiduMap
// with the markers and map status the app puts on it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 地图底色
		setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE4));
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * 替身不画缩放按钮
	 */
	public void showZoomControls(boolean show) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/**
	 * 销毁地图：清空覆盖物，不再回调状态变化
	 */
	public void onDestroy() {
		map.handler.removeCallbacksAndMessages(null);
		map.clear();
	}
}
