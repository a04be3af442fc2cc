/*
 * Wraps one Baidu map GeoCoder that turns coordinates into an address. reverseGeoCode starts an
 * asynchronous lookup. Its result comes back through onGetReverseGeoCodeResult, which keeps the
 * address and writes it into the search box if one was given with setmEdtSearch.
 */
package com.lorbemex.upark.app.tool.baidumap;

import android.widget.EditText;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 *@类说明 : 根据坐标查询地址（反地理编码），查到的地址写入搜索框
 */
public class GetGeoCoderResult implements OnGetGeoCoderResultListener {

	private GeoCoder mSearch;
	private String address;
	private EditText mEdtSearch;

	public GetGeoCoderResult() {
		mSearch = GeoCoder.newInstance();
		// This object is its own listener, so every lookup it starts reports back here.
		mSearch.setOnGetGeoCodeResultListener(this);
	}

	/**
	 * 最近一次查到的地址，未查询时为 null
	 */
	public String getAddress() {
		return address;
	}

	public void setmEdtSearch(EditText mEdtSearch) {
		this.mEdtSearch = mEdtSearch;
	}

	/**
	 * 查询坐标的地址，结果在 onGetReverseGeoCodeResult 中返回
	 */
	public void reverseGeoCode(LatLng latlng) {
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latlng));
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Each reply overwrites the address kept from the one before.
		address = result.getAddress();
		if (mEdtSearch != null) {
			mEdtSearch.setText(address);
		}
	}
}
