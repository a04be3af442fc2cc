/*
 * A paged list of the logged-in user's system messages, built on the base paged-list fragment.
 * This class supplies the adapter, a per-user cache key, the Gson parsing of a page and the
 * request for page mCurrentPage. Tapping an unread message sends a read-status update, and a
 * successful reply refreshes the list. Replies that come after the fragment has left the screen
 * are dropped.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.adapter.MessageListAdapter;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseListPageFragment;
import com.lorbemex.upark.app.base.ListBasePageAdapter;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.BaseList;
import com.lorbemex.upark.app.bean.Message;
import com.lorbemex.upark.app.util.GsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import java.io.Serializable;

/**
 * 消息列表：分页取 /message/search；点开未读消息时标为已读（/message/status）并刷新列表
 */
public class MessageListFragment extends BaseListPageFragment<Message> {

	/**
	 * 消息状态：1 未读，2 已读
	 */
	private static final int STATUS_READ = 2;

	@Override
	protected ListBasePageAdapter<Message> getListAdapter() {
		return new MessageListAdapter();
	}

	@Override
	protected String getCacheKeyPrefix() {
		// The uid is part of the key, so one user's cached messages are kept apart from another's
		// on the same device.
		return "message_list" + AppContext.getInstance().getLoginUid();
	}

	@Override
	protected BaseList<Message> parseList(byte[] data) throws Exception {
		return GsonUtils.toBean(data, new TypeToken<BaseList<Message>>() {
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	protected BaseList<Message> readList(Serializable seri) {
		return (BaseList<Message>) seri;
	}

	@Override
	protected void sendRequestData() {
		// Asks for page mCurrentPage of getPageSize() rows for the logged-in uid; the reply goes
		// to the base class's mHandler.
		UparkApi.messageSearch(AppContext.getInstance().getLoginUid(),
				mCurrentPage, getPageSize(), mHandler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		Message msg = (Message) parent.getAdapter().getItem(position);
		// A null item is skipped, as is a message already read; only status 1 (unread) sends the
		// update.
		if (msg != null && msg.getStatus() == 1) {
			UparkApi.messageStatus(msg.getId(), STATUS_READ, mHandlerStatus);
		}
	}

	private final AsyncHttpResponseHandler mHandlerStatus = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// Without this check, a late reply would reach getString and the toast after the
			// fragment is gone; getString needs an attached fragment.
			if (!isAdded()) {
				return;
			}
			BaseBean<Object> bean = GsonUtils.toBean(responseBody,
					new TypeToken<BaseBean<Object>>() {
					});
			if (bean != null && bean.OK()) {
				// Refreshes the list so the tapped message is loaded again from the server.
				onRefresh();
			} else {
				AppContext.showToast(bean == null ? getString(R.string.get_data_error) : bean.getMsg());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			if (isAdded()) {
				AppContext.showToast(R.string.get_data_error);
			}
		}
	};
}
