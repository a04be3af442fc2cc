package com.lorbemex.upark.app.tool.baidumap;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.lorbemex.upark.baidumap.guide.BaiduGuideTools;

/**
 *@类说明 : 打开地图应用导航到停车场
 */
public class GetNavi {

	private Context context;

	public GetNavi(Context mContext) {
		context = mContext;
	}

	/**
	 * @param start 起点
	 * @param end 终点
	 * @param startName 起点名称
	 * @param endName 终点名称
	 */
	public void startNavi(LatLng start, LatLng end, String startName, String endName) {
		BaiduGuideTools.openRoute(context, start, end, startName, endName);
	}
}
