// Stand-in for the Baidu map SDK's Polyline: a line on the map. Only its type is used here
// (OverlayManager's click hook); nothing in the app draws one, so it has no options class.
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {

	private Polyline() {
	}
}
