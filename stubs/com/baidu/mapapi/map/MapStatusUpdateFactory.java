// Stand-in for the Baidu map SDK's MapStatusUpdateFactory: new map statuses.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {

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
}
