/*
 * Turns a list of parking spaces into marker options for the OverlayManager base class.
 * getOverlayOptions returns null for a missing or empty list, skips any space whose x or y is
 * zero, and stops after ten markers. Each marker's extra-info bundle carries the space's position
 * in the original list under "index", so a clicked marker can be traced back to its entry. Marker
 * and polyline clicks are not consumed here.
 */
package com.lorbemex.upark.app.tool.baidumap;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.bean.ParkSpace;
import com.lorbemex.upark.baidumap.overlayutil.OverlayManager;

import java.util.ArrayList;
import java.util.List;

public class ParkLotOverlyMgr extends OverlayManager {
	
	private List<ParkSpace> mDatas;
	private static final int MAX_POI_SIZE = 10;
	
	public void setData(List<ParkSpace> datas){
		this.mDatas = datas;
	}
	
	public ParkLotOverlyMgr(BaiduMap baiduMap) {
		super(baiduMap);
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		if (mDatas == null || mDatas.size() == 0) {
			return null;
		}
		List<OverlayOptions> markerList = new ArrayList<OverlayOptions>();
		int markerSize = 0;
		// Both limits apply: with 30 valid spaces the loop ends after 10 markers, even though i
		// has not reached the end of the list.
		for (int i = 0; i < mDatas.size() && markerSize < MAX_POI_SIZE; i++) {
			if(mDatas.get(i).getX() == 0 || mDatas.get(i).getY() == 0)
				continue;
			markerSize ++;
			Bundle bundle = new Bundle();
			// i is the list position, not the marker count. Skipped spaces leave gaps: if space 0
			// has no coordinates, the first marker stores 1.
			bundle.putInt("index", i);
			// x becomes the latitude and y the longitude of the marker.
			markerList.add(new MarkerOptions()
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.tingchechangp))
					.extraInfo(bundle)
					.position(new LatLng(mDatas.get(i).getX(),
							mDatas.get(i).getY()))
					.animateType(MarkerOptions.MarkerAnimateType.none));
		}
		return markerList;
	}

	@Override
	public boolean onPolylineClick(Polyline polyline) {
		return false;
	}

}
