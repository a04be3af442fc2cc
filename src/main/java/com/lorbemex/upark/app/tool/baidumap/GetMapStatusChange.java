/*
 * Tracks the map's center point and passes it to a StatusChangeListener. When a pan or zoom
 * finishes, the new target becomes the stored center and is handed on. setmCenterLatLng does the
 * same for a point set in code, and in detail mode it also asks the geocoder for a reverse lookup.
 * Start and in-progress events are ignored. The options, loading and detail flags and the HTTP
 * handler are only stored here for callers to read.
 */
package com.lorbemex.upark.app.tool.baidumap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class GetMapStatusChange implements BaiduMap.OnMapStatusChangeListener {
	private LatLng mCenterLatLng;
	private GetGeoCoderResult mGeoCoder;
	private AsyncHttpResponseHandler mHandler;
	private StatusChangeListener changeListener;
	private int options = 1;
	private boolean isLoading = false;
	private boolean isFirst = true;
	
	/**
	 *是否操作地图，点击显示详情使用
	 */
	private boolean isDetail = false;

	public StatusChangeListener getChangeListener() {
		return changeListener;
	}

	public void setChangeListener(StatusChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	public AsyncHttpResponseHandler getmHandler() {
		return mHandler;
	}

	public void setmHandler(AsyncHttpResponseHandler mHandler) {
		this.mHandler = mHandler;
	}

	public GetGeoCoderResult getmGeoCoder() {
		return mGeoCoder;
	}

	public void setmGeoCoder(GetGeoCoderResult mGeoCoder) {
		this.mGeoCoder = mGeoCoder;
	}

	public GetMapStatusChange(StatusChangeListener listener) {
		changeListener = listener;
	}

	public interface StatusChangeListener {
		public void statusChange(LatLng changedLatlng);
	}

	@Override
	public void onMapStatusChange(MapStatus mapstatus) {

	}

	@Override
	public void onMapStatusChangeFinish(MapStatus mapstatus) {
		// The distance from the previous center is only printed and does not change what is passed
		// on.
		if (mCenterLatLng != null) {
			double distance = BaiduDistanceUitl.GetDistance(mCenterLatLng,
					mapstatus.target);
			System.out.println(distance);
		}
		mCenterLatLng = mapstatus.target;
		// changeListener is called without a null check, here and in setmCenterLatLng, so a
		// listener must be supplied.
		changeListener.statusChange(mCenterLatLng);
	}

	public int getOptions() {
		return options;
	}

	public void setOptions(int options) {
		this.options = options;
	}

	public boolean isDetail() {
		return isDetail;
	}

	public void setDetail(boolean isDetail) {
		this.isDetail = isDetail;
	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapstatus) {

	}

	public LatLng getmCenterLatLng() {
		return mCenterLatLng;
	}

	public void setmCenterLatLng(LatLng latlng) {
		this.mCenterLatLng = latlng;
		// In detail mode, mGeoCoder must have been set through setmGeoCoder, because it is used
		// without a check.
		if (isDetail) mGeoCoder.reverseGeoCode(mCenterLatLng);
		changeListener.statusChange(mCenterLatLng);
		
	}

	public boolean isLoading() {
		return isLoading;
	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

}
