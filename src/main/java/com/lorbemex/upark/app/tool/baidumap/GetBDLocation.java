/*
 * Wraps a Baidu LocationClient with GPS on and coordinates in bd09ll. The constructor builds the
 * client with the caller's scan span. start() starts the client, or asks for one more fix if it is
 * already running. Each non-null fix is cached for getLocation() and forwarded to the listener
 * given at construction, and stop() halts the client.
 */
package com.lorbemex.upark.app.tool.baidumap;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 *@类说明 : 获取当前位置的工具
 */
public class GetBDLocation implements BDLocationListener{

	private LocationClient mLocClient;
	private BDLocation location;
	private boolean isLocing;
	private BDLocationListener locationListener;
	/**
	 * 1000*60*10 = 600,000 ms, ten minutes; used only if start() has to rebuild the client.
	 */
	private int scanSpan = 1000*60*10;
	private Context context;

	public GetBDLocation(Context mContext, BDLocationListener mlocationListener, int scans) {
		context = mContext;
		locationListener = mlocationListener;
		if(mLocClient == null){
			mLocClient = new LocationClient(context); // 声明LocationClient类
			mLocClient.registerLocationListener(this); // 注册监听函数
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			option.setScanSpan(scans);
			mLocClient.setLocOption(option);
		}
	}
	
	public BDLocation getLocation() {
		return location;
	}

	
	/**
	 * A client rebuilt here gets the fixed ten-minute span, not the span passed to the
	 * constructor.
	 */
	public void start() {
		if(mLocClient == null){
			mLocClient = new LocationClient(context); // 声明LocationClient类
			mLocClient.registerLocationListener(this); // 注册监听函数
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			option.setScanSpan(scanSpan);
			mLocClient.setLocOption(option);
		}
		isLocing = true;
		if (mLocClient.isStarted()) {
			int requesttype = mLocClient.requestLocation();
			System.out.println(requesttype);
		} else{
			mLocClient.start();
		}
	}

	/**
	 * The in-progress flag is cleared even for a null fix; a null fix leaves the cached location
	 * and the listener untouched.
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		isLocing = false;
		if(location != null){
			this.location = location;
			// locationListener is called without a check, so the constructor must receive a
			// non-null listener.
			locationListener.onReceiveLocation(location);
		}
	}
	
	public void stop(){
		if(mLocClient != null)
			mLocClient.stop();
	}
}
