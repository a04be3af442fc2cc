// Stand-in for the Baidu map SDK's BaiduMap: the map model behind a MapView. It keeps its overlays,
// map status and listeners; status changes are reported to the status listener
// (start, change, finish) on the main looper, as the SDK does after the map has moved.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnPolylineClickListener {
		boolean onPolylineClick(Polyline polyline);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	final Handler handler = new Handler(Looper.getMainLooper());
	private final MapView mapView;
	private final UiSettings uiSettings = new UiSettings();
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	// 地图打开时的默认中心（北京）和缩放级别，定位后由应用改变
	private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12.0f);
	private OnMarkerClickListener markerClickListener;
	private OnMapStatusChangeListener statusChangeListener;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/**
	 * This stub ignores the flag and only redraws the view, whereas the SDK turns the my-location
	 * layer on or off.
	 */
	public void setMyLocationEnabled(boolean enabled) {
		mapView.invalidate();
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		mapView.invalidate();
	}

	public void setMyLocationData(MyLocationData data) {
		mapView.invalidate();
	}

	/**
	 * This stub stores the listener but never calls it; the SDK calls it when a marker is tapped.
	 */
	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusChangeListener = listener;
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	/**
	 * 改变地图状态
	 */
	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.applyTo(mapStatus);
		mapView.invalidate();
		final MapStatus status = mapStatus;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (statusChangeListener != null) {
					statusChangeListener.onMapStatusChangeStart(status);
					statusChangeListener.onMapStatusChange(status);
					statusChangeListener.onMapStatusChangeFinish(status);
				}
			}
		});
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlay.map = this;
		overlays.add(overlay);
		mapView.invalidate();
		return overlay;
	}

	void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
		mapView.invalidate();
	}

	/**
	 * 清空地图上的所有覆盖物
	 */
	public void clear() {
		for (Overlay overlay : overlays) {
			overlay.map = null;
		}
		overlays.clear();
		mapView.invalidate();
	}

	/**
	 * 替身专用：地图上当前的覆盖物（按添加顺序）
	 */
	public List<Overlay> getOverlays() {
		return new ArrayList<Overlay>(overlays);
	}
}
