// Stand-in for the Baidu search SDK's GeoCoder (reverse geocoding only). No address data can be had:
// a point within 1 km of this device's position (com.baidu.location.StandInLocation) gets that
// position's address, any other point its coordinates as text. Results arrive on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.StandInLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Locale;

public class GeoCoder {

	private static final double NEAR_METRES = 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/**
	 * @return 没有坐标时返回 false，不查询
	 */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final LatLng point = option.location;
		if (point == null) {
			return false;
		}
		double[] here = StandInLocation.latLng();
		final String address;
		if (DistanceUtil.getDistance(point, new LatLng(here[0], here[1])) <= NEAR_METRES) {
			address = StandInLocation.address();
		} else {
			address = String.format(Locale.US, "%.5f,%.5f", point.latitude, point.longitude);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(address));
				}
			}
		});
		return true;
	}
}
