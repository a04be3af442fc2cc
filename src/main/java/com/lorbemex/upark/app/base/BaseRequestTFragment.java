package com.lorbemex.upark.app.base;

import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.util.TDevice;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 在BaseRequestFragment之上增加第二套数据<br>
 * 其中带T的函数用于区分第一套数据，第二套数据
 * 
 * @param <T>
 * @param <T2>
 */
public abstract class BaseRequestTFragment<T, T2> extends
		BaseRequestFragment<T> {
	/**
	 * Second response slot, kept separate from dataBean so the two requests never overwrite each
	 * other.
	 */
	protected BaseBean<T2> dataBeanT;
	protected T2 dataT;

	/**
	 * Sends the second request; it should use mHandlerT so its result reaches the T hooks.
	 */
	protected abstract void sendRequestDataT();

	/**
	 * ParseData when handler SuccessT
	 * 
	 * @param responseBody
	 * @return BaseBean<T2>
	 */
	protected abstract BaseBean<T2> parseDataT(byte[] responseBody);

	/**
	 * Execute after parseData (when handler SuccessT)
	 * 
	 * @param data
	 */
	protected abstract void executeOnLoadDataSuccessT(T2 data);

	/**
	 * get the error message ID to tip
	 */
	protected int getErrorMsgT() {
		// Resource id for the second request's error toast; 0 falls back to get_data_error.
		return 0;
	}

	/**
	 * Execute handler Error when onFailureT (occur HTTP error(404,etc) and
	 * format error (parseData error))
	 */
	protected void executeOnLoadDataErrorT() {
		if (getErrorMsgT() != 0) {
			AppContext.showToast(getErrorMsgT());
		} else {
			AppContext.showToast(R.string.get_data_error);
		}
	}

	/**
	 * Perform some operations before send request
	 */
	protected boolean prepareSendRequestT() {
		// Same connectivity gate as prepareSendRequest, kept separate so subclasses can override
		// each one on its own.
		if (!TDevice.hasInternet()) {
			AppContext.showToastShort(R.string.tip_no_internet);
			return false;
		}
		return true;
	}

	/**
	 * Handler for the second request. Unlike mHandler, it always hides the wait dialog on success
	 * and ignores hideWaiting.
	 */
	protected final AsyncHttpResponseHandler mHandlerT = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			try {
				if (isAdded()) {
					dataBeanT = parseDataT(responseBody);
					if (dataBeanT != null && dataBeanT.OK()) {
						hideWaitDialog();
						dataT = dataBeanT.getData();
						executeOnLoadDataSuccessT(dataT);
					} else {
						hideWaitDialog();
						// A rejected response shows the server's own message; only a null bean
						// shows the generic text. The T error hook is not called here.
						AppContext.showToast(dataBeanT == null ? getString(R.string.get_data_error) : dataBeanT.getMsg());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Parsing or hook exceptions end up in executeOnLoadDataErrorT through onFailure.
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			if (isAdded()) {
				hideWaitDialog();
				executeOnLoadDataErrorT();
			}
		}
	};

}
