/*
 * One-shot list page. The generated view injector binds mListView before initView attaches the
 * subclass's adapter. A subclass sends its request with mHandler, which parses the body with
 * parseList and, on success, replaces the adapter's whole data. There is no paging, caching or
 * loading flag here.
 */
package com.lorbemex.upark.app.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.bean.Entity;
import com.lorbemex.upark.app.bean.ListEntity;
import com.lorbemex.upark.app.util.TDevice;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 单页列表碎片：一个ListView（id listview），一次请求的结果整体替换列表内容
 */
public abstract class BaseListFragment<T extends Entity> extends BaseFragment
		implements AdapterView.OnItemClickListener {

	/**
	 * Package-private so the generated injector can assign it; the layout must contain
	 * R.id.listview, or injection throws.
	 */
	ListView mListView;

	protected ListBaseAdapter<T> mAdapter;

	protected abstract ListBaseAdapter<T> getListAdapter();

	/**
	 * 解析请求结果；返回null表示没有数据
	 */
	protected abstract ListEntity<T> parseList(byte[] data) throws Exception;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_pull_refresh_listview;
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		mAdapter = getListAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * 请求前检查网络；没有网络时提示并返回false
	 */
	protected boolean prepareRequest() {
		if (!TDevice.hasInternet()) {
			AppContext.showToastShort(R.string.tip_no_internet);
			return false;
		}
		return true;
	}

	protected void sendRequestData() {
	}

	protected void executeOnLoadDataSuccess(List<T> data) {
		// A null list clears the adapter instead of leaving the old rows.
		mAdapter.setData(data == null ? new ArrayList<T>() : data);
	}

	protected void executeOnLoadDataError() {
		AppContext.showToast(R.string.get_data_error);
	}

	protected final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			// Responses that arrive after detach are ignored, so no toast or adapter update
			// reaches a page that is gone.
			if (!isAdded()) {
				return;
			}
			ListEntity<T> list;
			try {
				list = parseList(responseBody);
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(statusCode, headers, responseBody, e);
				return;
			}
			// parseList returning null means no data and is reported as an error, not shown as an
			// empty list.
			if (list == null) {
				executeOnLoadDataError();
			} else {
				executeOnLoadDataSuccess(list.getList());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			if (isAdded()) {
				executeOnLoadDataError();
			}
		}
	};
}
