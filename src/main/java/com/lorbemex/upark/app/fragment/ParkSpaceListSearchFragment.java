/*
 * Lets the user search for car parks by keyword and pick one. The list starts with the user's
 * favourite park spaces and can search at once when the KEY_INIT argument is true. The keyboard's
 * search key hides the keyboard and runs groupSearch with the box text and the serviceType
 * argument. parseList turns the response into a ParkSpaceList. Tapping an item returns that
 * ParkSpace to the hosting activity with RESULT_OK and finishes it.
 */
package com.lorbemex.upark.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnItemClick;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.adapter.ParkSpaceListSearchAdapter;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseListFragment;
import com.lorbemex.upark.app.base.ListBaseAdapter;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.ParkLotListEntity;
import com.lorbemex.upark.app.bean.ParkSpace;
import com.lorbemex.upark.app.bean.ParkSpaceList;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.widget.CleanableEditText;

import java.util.List;

/**
 * 搜索位置，选择车场
 */
public class ParkSpaceListSearchFragment extends BaseListFragment<ParkSpace> {

	/**
	 * Argument key; when its boolean is true, initData starts a search right away.
	 */
	public static String KEY_INIT = "keyinit";

	@InjectView(R.id.park_edit_search)
	CleanableEditText mEdtSearch;

	/**
	 * Service filter sent with each search; stays 0 when no arguments or no "serviceType" entry is
	 * given.
	 */
	int serviceType = 0;

	@Override
	protected ListBaseAdapter<ParkSpace> getListAdapter() {
		return new ParkSpaceListSearchAdapter();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			serviceType = bundle.getInt("serviceType", 0);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_list_search;
	}

	@Override
	public void initData() {
		super.initData();
		// Favourite park spaces are shown before any search runs.
		mAdapter.setData(AppContext.getInstance().getFavParkSpace());
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.getBoolean(KEY_INIT, false))
				sendRequestData();
		}
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		mEdtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mEdtSearch.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH);
		// 搜索框的键盘搜索键点击回调
		mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the search action triggers a request; other editor actions fall through.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 修改回车键功能
					// 先隐藏键盘
					((InputMethodManager) getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
									getActivity().getCurrentFocus()
									.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);

					sendRequestData();
				}
				// Returning false means the action is not reported as consumed.
				return false;
			}
		});
	}

	@Override
	protected void sendRequestData() {
		// The query is read from the search box at call time, and nothing is sent unless
		// prepareRequest allows it.
		if (prepareRequest())
			UparkApi.groupSearch(-1.0, -1.0, -1, mEdtSearch.getText()
					.toString(), 2, serviceType, mHandler);
	}

	@Override
	protected void executeOnLoadDataSuccess(List<ParkSpace> data) {
		super.executeOnLoadDataSuccess(data);
	}

	@Override
	protected ParkSpaceList parseList(byte[] result) throws Exception {
		// If the bean's data is null, list stays null and null is returned.
		ParkSpaceList list = null;
		try {
			BaseBean<ParkLotListEntity> bean = GsonUtils.toBean(result,
					new TypeToken<BaseBean<ParkLotListEntity>>() {
					});
			ParkLotListEntity data = bean.getData();
			if (data != null) {
				list = new ParkSpaceList();
				list.setList(data.getList());
			}
		} catch (NullPointerException e) {
			// A null bean makes bean.getData() throw NullPointerException, which is turned into an
			// empty list here.
			list = new ParkSpaceList();
		}
		return list;
	}

	@Override
	@OnItemClick(R.id.listview)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// The activity's own intent is reused as the result, so its existing extras are returned
		// along with the chosen item.
		Intent intent = getActivity().getIntent();

		Bundle bundle = new Bundle();
		// The item is taken from the list's adapter and stored under "key".
		bundle.putSerializable("key",
				(ParkSpace) parent.getAdapter().getItem(position));
		intent.putExtras(bundle);

		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}
}
