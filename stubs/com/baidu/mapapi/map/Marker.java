// Stand-in for the Baidu map SDK's Marker: an icon at a point on the map.
package com.baidu.mapapi.map;

public final class Marker extends Overlay {

	MarkerOptions.MarkerAnimateType animateType;

	Marker() {
	}
}
