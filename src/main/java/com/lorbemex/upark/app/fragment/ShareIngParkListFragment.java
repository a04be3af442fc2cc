/*
 * Lists the logged-in user's parking spaces page by page so the user can pick one. The "type"
 * argument filters by type, with 0 meaning all. The chosen ParkSpace goes back to the calling
 * activity as the extra "key" with RESULT_OK, and this screen then closes.
 */
package com.lorbemex.upark.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.adapter.ParkSpaceShareListAdapter;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseListPageFragment;
import com.lorbemex.upark.app.base.ListBasePageAdapter;
import com.lorbemex.upark.app.bean.ParkSpace;
import com.lorbemex.upark.app.bean.ParkSpaceList;
import com.lorbemex.upark.app.util.GsonUtils;

import java.io.Serializable;

/**
 * 选择车位：列出用户参数 type 类型的车位（0 为全部），选中的车位以 "key" 返回（RESULT_OK）
 */
public class ShareIngParkListFragment extends BaseListPageFragment<ParkSpace> {

	private int type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without arguments, type keeps its default of 0.
			type = bundle.getInt("type", 0);
		}
	}

	@Override
	protected ListBasePageAdapter<ParkSpace> getListAdapter() {
		return new ParkSpaceShareListAdapter(getActivity());
	}

	@Override
	protected String getCacheKeyPrefix() {
		// Both type and uid are in the key, e.g. type 2 for uid 15 gives "park_share_list2_15", so
		// different filters and users keep separate cached pages.
		return "park_share_list" + type + "_" + AppContext.getInstance().getLoginUid();
	}

	@Override
	protected ParkSpaceList parseList(byte[] data) throws Exception {
		return GsonUtils.toBean(data, new TypeToken<ParkSpaceList>() {
		});
	}

	@Override
	protected ParkSpaceList readList(Serializable seri) {
		return (ParkSpaceList) seri;
	}

	@Override
	protected void sendRequestData() {
		UparkApi.parkShareList(-1L, AppContext.getInstance().getLoginUid(), null, -1,
				type, mCurrentPage, getPageSize(), mHandler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// The activity's own starting intent is reused as the result, so any extras it was started
		// with go back as well.
		Intent intent = getActivity().getIntent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("key", (ParkSpace) parent.getAdapter().getItem(position));
		intent.putExtras(bundle);
		// The result is set before finish, so the caller's onActivityResult receives it.
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}
}
