// Stand-in for the Baidu map SDK's MapStatusUpdateFactory: new map statuses, or one that frames a box.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {

	private static final float MIN_ZOOM = 3f;
	private static final float MAX_ZOOM = 21f;

	/**
	 * 设置新的地图状态；未设置中心点时保留当前中心点
	 */
	public static MapStatusUpdate newMapStatus(final MapStatus status) {
		return new MapStatusUpdate(new MapStatusUpdate.Change() {
			@Override
			public MapStatus apply(MapStatus current) {
				LatLng target = status.target != null ? status.target : current.target;
				return new MapStatus(target, status.zoom);
			}
		});
	}

	/**
	 * 以范围的中心为中心点；缩放级别取能放下整个范围的级别（级别每加一，可见范围减半，
	 * 级别 0 时可见 360 度经度）
	 */
	public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
		return new MapStatusUpdate(new MapStatusUpdate.Change() {
			@Override
			public MapStatus apply(MapStatus current) {
				double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
						bounds.northeast.longitude - bounds.southwest.longitude);
				float zoom = MAX_ZOOM;
				if (span > 0) {
					zoom = (float) Math.floor(Math.log(360 / span) / Math.log(2));
				}
				zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
				return new MapStatus(bounds.getCenter(), zoom);
			}
		});
	}
}
