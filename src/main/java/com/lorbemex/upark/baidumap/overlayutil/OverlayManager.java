/*
 * Keeps the Overlay handles returned by addOverlay in a list, the only record removeFromMap uses;
 * overlays added to the map any other way are left alone.
 */
package com.lorbemex.upark.baidumap.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理地图上的一组覆盖物：子类用 getOverlayOptions 给出覆盖物，addToMap 添加，removeFromMap 移除。
 * 子类同时处理标注和折线的点击。
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

	protected BaiduMap mBaiduMap;
	private List<Overlay> mOverlayList = new ArrayList<Overlay>();

	public OverlayManager(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
	}

	/**
	 * @return 要添加到地图上的覆盖物，可为 null
	 */
	public abstract List<OverlayOptions> getOverlayOptions();

	/**
	 * 移除之前添加的覆盖物，再添加 getOverlayOptions 给出的覆盖物
	 */
	public final void addToMap() {
		// Clearing first makes a repeated call replace the overlays instead of adding them twice.
		removeFromMap();
		List<OverlayOptions> options = getOverlayOptions();
		if (options == null) {
			return;
		}
		for (OverlayOptions option : options) {
			mOverlayList.add(mBaiduMap.addOverlay(option));
		}
	}

	/**
	 * 移除本管理器添加的覆盖物
	 */
	public final void removeFromMap() {
		for (Overlay overlay : mOverlayList) {
			overlay.remove();
		}
		// Emptying the list after removal keeps a second call from removing the same overlays
		// again.
		mOverlayList.clear();
	}
}
