/*
 * Paged list fragment. requestData starts each load, either reading the cached copy of page
 * mCurrentPage or calling the subclass's sendRequestData. Both paths end in
 * executeOnLoadDataSuccess or executeOnLoadDataError, followed by executeOnLoadFinish. mIsLoading
 * keeps refresh, scrolling and the retry tap from starting overlapping loads. The adapter state
 * set after each page decides whether reaching the footer asks for the next page.
 */
package com.lorbemex.upark.app.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.bean.Entity;
import com.lorbemex.upark.app.bean.ListEntity;
import com.lorbemex.upark.app.fragment.BasePayFragment;
import com.lorbemex.upark.app.util.TDevice;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;

/**
 * 分页列表碎片<br>
 * 打开时请求第一页，下拉刷新重新请求第一页，滑到页脚时请求下一页（mCurrentPage从1开始）。
 * 每页的结果按getCacheKeyPrefix()+"_"+页码缓存在本地；没有网络时打开页面读缓存。
 */
public abstract class BaseListPageFragment<T extends Entity> extends
		BasePayFragment implements AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

	public static final int FIRST_PAGE = 1;

	protected ListView mListView;
	protected ListBasePageAdapter<T> mAdapter;
	protected int mCurrentPage = FIRST_PAGE;

	private SwipeRefreshLayout mSwipeRefresh;
	private TextView mEmptyView;
	/**
	 * True from requestData until executeOnLoadFinish. Only mHandler and readCacheData call
	 * executeOnLoadFinish, so a subclass request must report through mHandler for loading to end.
	 */
	private boolean mIsLoading;
	/**
	 * Set by a failed load and cleared by the next request; the empty view retries only while it
	 * is true.
	 */
	private boolean mIsError;
	/**
	 * 最后加载的页码和这一页第一行在列表中的位置：同一页再次返回时替换这一页的行
	 */
	private int mLoadedPage;
	private int mPageStart;

	protected abstract ListBasePageAdapter<T> getListAdapter();

	/**
	 * 缓存键前缀，应带上登录用户id
	 */
	protected abstract String getCacheKeyPrefix();

	/**
	 * 解析网络返回的数据
	 */
	protected abstract ListEntity<T> parseList(byte[] data) throws Exception;

	/**
	 * 把读出的缓存转换为列表
	 */
	protected abstract ListEntity<T> readList(Serializable seri);

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_pull_refresh_listview;
	}

	/**
	 * 每页条数
	 */
	protected int getPageSize() {
		return 20;
	}

	/**
	 * 错误提示的字符串资源id；0表示用get_data_error
	 */
	protected int getErrorMsg() {
		return 0;
	}

	/**
	 * 第一页加载完成后以第一条数据（无数据时为null）调用，供子类更新标题
	 */
	protected void setTitle(T t) {
	}

	/**
	 * 设置适配器之前调整mListView
	 */
	protected void customListView() {
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		mListView = (ListView) view.findViewById(R.id.listview);
		mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.base_swipe_refresh);
		if (mSwipeRefresh != null) {
			mSwipeRefresh.setOnRefreshListener(this);
		}
		mEmptyView = (TextView) view.findViewById(R.id.base_list_empty);
		if (mEmptyView != null) {
			mListView.setEmptyView(mEmptyView);
			mEmptyView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 加载失败时点击重试
					if (mIsError && !mIsLoading) {
						onRefresh();
					}
				}
			});
		}
		// customListView runs before setAdapter, so any changes it makes to mListView are in place
		// when the adapter attaches.
		customListView();
		mAdapter = getListAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		mCurrentPage = FIRST_PAGE;
		requestData(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * 下拉刷新：重新请求第一页
	 */
	@Override
	public void onRefresh() {
		// A refresh during a running load is ignored; the swipe spinner stops when that load
		// finishes.
		if (mIsLoading) {
			return;
		}
		mCurrentPage = FIRST_PAGE;
		requestData(true);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * 页脚（正在加载…）露出时请求下一页
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only STATE_LOAD_MORE lets scrolling load more, so after a short or failed page the
		// footer no longer triggers requests.
		if (mAdapter == null || mIsLoading
				|| mAdapter.getState() != ListBasePageAdapter.STATE_LOAD_MORE) {
			return;
		}
		// Example with 20 rows plus the footer: totalItemCount 21, firstVisibleItem 12 and
		// visibleItemCount 9 give 21 >= 21, so page 2 is requested. visibleItemCount > 0 keeps a
		// list that is not laid out yet from starting a load.
		if (visibleItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			mCurrentPage++;
			requestData(false);
		}
	}

	/**
	 * 是否读缓存而不请求网络：没有网络、不是下拉刷新且有这一页的缓存时读缓存
	 */
	protected boolean isReadCacheData(boolean refresh) {
		// A refresh always goes to the network. The cache file name depends on mCurrentPage, so
		// the page must be set before this runs.
		return !refresh && !TDevice.hasInternet() && getCacheFile().exists();
	}

	protected void requestData(boolean refresh) {
		mIsLoading = true;
		mIsError = false;
		if (mEmptyView != null) {
			mEmptyView.setText(R.string.base_loading);
		}
		if (isReadCacheData(refresh)) {
			readCacheData();
		} else {
			sendRequestData();
		}
	}

	/**
	 * 发送当前页（mCurrentPage，getPageSize()条）的请求，结果交给mHandler
	 */
	protected void sendRequestData() {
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

	protected void executeOnLoadDataSuccess(List<T> data) {
		if (data == null) {
			data = new ArrayList<T>();
		}
		// mPageStart records where each new page's rows begin, so a repeat load of the same page
		// can cut them out. Example: page 1 holds 20 rows, so loading page 2 sets mPageStart to
		// 20; if page 2 loads again, rows from index 20 on are dropped before the new rows are
		// added.
		if (mCurrentPage == FIRST_PAGE) {
			mAdapter.clear();
			setTitle(data.isEmpty() ? null : data.get(0));
		} else if (mCurrentPage == mLoadedPage) {
			// 同一页再次请求：去掉这一页原有的行，换成这次返回的
			mAdapter.getData().subList(mPageStart, mAdapter.getDataSize()).clear();
		} else {
			mPageStart = mAdapter.getDataSize();
		}
		mLoadedPage = mCurrentPage;
		// 去掉已在列表中的数据（不分页的接口再次返回的同一批数据）
		List<T> fresh = new ArrayList<T>(data);
		Iterator<T> it = fresh.iterator();
		while (it.hasNext()) {
			// Duplicates are found by id only against rows already in the adapter, not within the
			// new batch itself.
			if (contains(mAdapter.getData(), it.next())) {
				it.remove();
			}
		}
		mAdapter.addData(fresh);
		// The state depends on how many rows survive the duplicate filter. A full page of 20 rows
		// that were all shown already leaves 0, so page 1 becomes STATE_LESS_ONE_PAGE and any
		// later page becomes STATE_NO_MORE.
		if (fresh.size() >= getPageSize()) {
			mAdapter.setState(ListBasePageAdapter.STATE_LOAD_MORE);
		} else if (mCurrentPage == FIRST_PAGE) {
			mAdapter.setState(ListBasePageAdapter.STATE_LESS_ONE_PAGE);
		} else {
			mAdapter.setState(ListBasePageAdapter.STATE_NO_MORE);
		}
		if (mEmptyView != null) {
			mEmptyView.setText(R.string.base_list_empty);
		}
	}

	private boolean contains(List<T> list, T item) {
		for (T t : list) {
			if (t.getId() == item.getId()) {
				return true;
			}
		}
		return false;
	}

	protected void executeOnLoadDataError() {
		mIsError = true;
		if (getErrorMsg() != 0) {
			AppContext.showToast(getErrorMsg());
		} else {
			AppContext.showToast(R.string.get_data_error);
		}
		// A failed first page keeps mCurrentPage at 1 and leaves the adapter state as it was.
		if (mCurrentPage > FIRST_PAGE) {
			// 下一页失败：退回当前页并收起页脚，下拉刷新可重试
			mCurrentPage--;
			mAdapter.setState(ListBasePageAdapter.STATE_LESS_ONE_PAGE);
		}
		if (mEmptyView != null) {
			mEmptyView.setText(R.string.base_list_error);
		}
	}

	private void executeOnLoadFinish() {
		mIsLoading = false;
		if (mSwipeRefresh != null) {
			mSwipeRefresh.setRefreshing(false);
		}
	}

	private File getCacheFile() {
		File dir = new File(getActivity().getCacheDir(), "list_cache");
		// Example: prefix order_12 and page 3 give list_cache/order_12_3 under the app's cache
		// directory.
		return new File(dir, getCacheKeyPrefix() + "_" + mCurrentPage);
	}

	private void saveCacheData(ListEntity<T> list) {
		File file = getCacheFile();
		// A failed write is only logged, so the load that produced the list still succeeds without
		// a cache.
		file.getParentFile().mkdirs();
		try {
			ObjectOutputStream out = new ObjectOutputStream(
					new FileOutputStream(file));
			try {
				out.writeObject(list);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void readCacheData() {
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(
					getCacheFile()));
			ListEntity<T> list;
			try {
				// A null from readList fails on getList below and lands in the catch as a load
				// error.
				list = readList((Serializable) in.readObject());
			} finally {
				in.close();
			}
			executeOnLoadDataSuccess(list.getList());
		} catch (Exception e) {
			e.printStackTrace();
			executeOnLoadDataError();
		}
		// Runs after both outcomes, so mIsLoading and the refresh spinner are reset after every
		// cache read.
		executeOnLoadFinish();
	}

	protected final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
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
			if (list == null) {
				executeOnLoadDataError();
			} else {
				// Only parsed, non-null pages are cached, under the current page number.
				saveCacheData(list);
				executeOnLoadDataSuccess(list.getList());
			}
			executeOnLoadFinish();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// Like onSuccess, this ends with executeOnLoadFinish so the next load can start.
			if (isAdded()) {
				executeOnLoadDataError();
				executeOnLoadFinish();
			}
		}
	};
}
