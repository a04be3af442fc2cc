/*
 * Repeating timer plus a distance helper. After begin(), the Handler calls the listener's
 * requestLocation() at once, then again every interval milliseconds, because each handled message
 * schedules the next one; stop() removes the pending message and ends the cycle. The Handler runs
 * on the looper of the thread that built the object. GetDistance passes two points straight to the
 * Baidu SDK distance utility.
 */
package com.lorbemex.upark.app.tool.baidumap;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public class BaiduDistanceUitl {

	public interface DistanceListener{
		public void requestLocation();
	}
	
	/**
	 *最小距离
	 */
	public static int MIN_DISTANCE = 100;
	
	private int msgId = 100;
	
	/**
	 * 1000*60 = 60,000 ms, one tick per minute.
	 */
	private int interval = 1000*60;
	private DistanceListener listener;
	
    private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (listener != null) {
				listener.requestLocation();
			}
			// Removing first leaves at most one pending tick, even if begin() queued two immediate
			// messages.
			removeMessages(msgId);
			sendEmptyMessageDelayed(msgId, interval);
		}
    };
    
    public void begin(){
    	mHandler.sendEmptyMessage(msgId);
    }

    public void stop(){
    	mHandler.removeMessages(msgId);
    }
    
    public BaiduDistanceUitl(DistanceListener mListener) {
    	listener = mListener;
	}
    
    
    /**
     * 计算两点间的距离！
     */
    public static double GetDistance(LatLng p1, LatLng p2) {
        return DistanceUtil.getDistance(p1, p2);
	}
	
}
