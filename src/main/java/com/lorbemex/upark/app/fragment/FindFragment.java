/*
 * Offers two actions on one screen. The lease tap opens the LEASE page directly. The share tap
 * requests the user's share list through mHandler, parses it as a list of ParkSpace and then opens
 * a page based on the result. An empty or absent list opens the SHARE page. Otherwise the first
 * entry is passed under the "key" bundle entry to the SHAREING page.
 */
package com.lorbemex.upark.app.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseRequestFragment;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.ParkSpace;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.UIHelper;

import java.util.List;

public class FindFragment extends BaseRequestFragment<List<ParkSpace>> {

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_find;
	}

	@OnClick({ R.id.find_lay_share, R.id.find_lay_lease })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_lay_share:
			// The share page is not opened here; which page opens depends on the list request's
			// result.
			sendRequestData();
			break;
		case R.id.find_lay_lease:
			UIHelper.showSimpleBack(getContext(), SimpleBackPage.LEASE);
			break;
		}
		// The base handler runs after the switch, for every click including ids not listed.
		super.onClick(v);
	}

	@Override
	protected void sendRequestData() {
		if (prepareSendRequest()) {
			showWaitDialog();
			UparkApi.parkShareList(-1L, AppContext.getInstance()
					.getLoginUid(), null, -1, -1, 1, 10, mHandler);
		}
		// The base method runs whether or not the request was sent.
		super.sendRequestData();
	}

	@Override
	protected BaseBean<List<ParkSpace>> parseData(byte[] responseBody) {
		return GsonUtils.toBean(responseBody,
				new TypeToken<BaseBean<List<ParkSpace>>>() {
				});
	}

	@Override
	protected void executeOnLoadDataSuccess(List<ParkSpace> data) {
		// A null list and an empty list are treated the same way.
		if (data == null || data.size() <= 0) {
			UIHelper.showSimpleBack(getContext(), SimpleBackPage.SHARE);
		} else {
			Bundle mBundle = new Bundle();
			// Only the first ParkSpace is passed on; any further entries are dropped.
			mBundle.putSerializable("key", data.get(0));
			UIHelper.showSimpleBack(getContext(), SimpleBackPage.SHAREING, mBundle);
		}
	}
}
