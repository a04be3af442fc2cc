package com.lorbemex.upark.app.base;

import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.fragment.BasePayFragment;
import com.lorbemex.upark.app.util.TDevice;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Base fragment for one HTTP request: subclasses parse the response into a BaseBean and receive
 * its data on success, or get an error toast otherwise.
 */
public abstract class BaseRequestFragment<T> extends BasePayFragment {

	/**
	 * Last parsed response; it is replaced on every successful callback, including ones the server
	 * rejects.
	 */
	protected BaseBean<T> dataBean;
	/**
	 * 数据
	 */
	protected T data;

	/**
	 * If true, hide WaitDialog after a successful request; if false, keep it
	 * shown
	 */
	protected boolean hideWaiting() {
		return true;
	}

	/**
	 * Returns a string resource id for the error toast; 0 means use the default get_data_error
	 * text.
	 */
	protected int getErrorMsg() {

		return 0;
	}

	/**
	 * ParseData when handler Success
	 * 
	 * @param responseBody
	 * @return BaseBean<T>
	 */
	protected abstract BaseBean<T> parseData(byte[] responseBody);

	/**
	 * Execute after parseData (when handler Success)
	 * 
	 * @param data
	 */
	protected abstract void executeOnLoadDataSuccess(T data);

	/**
	 * Execute handler Error (when handler Error)
	 */
	protected void executeOnLoadDataError() {
		// The id is looked up twice, so an override should return the same value on each call.
		if (getErrorMsg() != 0) {
			AppContext.showToast(getErrorMsg());
		} else {
			AppContext.showToast(R.string.get_data_error);
		}
	};

	/**
	 * Send Http request
	 */
	protected void sendRequestData() {
	};

	/**
	 * Perform some operations before send request
	 */
	protected boolean prepareSendRequest() {
		// Returning false means the caller should not send the request; the no-internet toast has
		// already been shown.
		if (!TDevice.hasInternet()) {
			AppContext.showToastShort(R.string.tip_no_internet);
			return false;
		}
		return true;
	}

	/**
	 * Shared handler for the main request; every request sent with it reports through the same
	 * parse and success hooks.
	 */
	protected final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			try {
				// Callbacks can arrive after the fragment is detached; nothing runs then, so no
				// dialog or toast touches a missing activity.
				if (isAdded()) {
					dataBean = parseData(responseBody);
					// A null bean or one not OK counts as an error; the wait dialog is then always
					// hidden, whatever hideWaiting returns.
					if (dataBean != null && dataBean.OK()) {
						if (hideWaiting()) {
							hideWaitDialog();
						}
						data = dataBean.getData();
						executeOnLoadDataSuccess(data);
					} else {
						hideWaitDialog();
						executeOnLoadDataError();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Exceptions from parsing or from the success hook are sent to the failure path,
				// so the dialog is hidden and an error toast is shown.
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// Same detached-fragment guard as in onSuccess.
			if (isAdded()) {
				hideWaitDialog();
				executeOnLoadDataError();
			}
		}
	};

}
