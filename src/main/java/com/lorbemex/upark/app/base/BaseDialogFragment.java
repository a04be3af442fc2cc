/*
 * Base for dialog fragments that load one piece of data. onCreateView inflates getLayoutId,
 * injects views, then calls initView and initData. A subclass sends its request with mHandler,
 * which parses the body with parseData and routes the result to executeOnLoadDataSuccess or
 * executeOnLoadDataError. The wait dialog it hides belongs to the host activity through
 * DialogControl.
 */
package com.lorbemex.upark.app.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.interf.BaseFragmentInterface;
import com.lorbemex.upark.app.ui.dialog.DialogControl;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 对话框碎片基类：布局、控件注入与一次网络请求的处理，同BaseFragment/BaseRequestFragment
 */
public abstract class BaseDialogFragment<T> extends DialogFragment implements
		View.OnClickListener, BaseFragmentInterface {

	/**
	 * 对话框关闭时回调
	 */
	protected DialogInterface.OnDismissListener disListener;

	protected abstract int getLayoutId();

	/**
	 * 解析请求结果
	 */
	protected abstract BaseBean<T> parseData(byte[] responseBody);

	/**
	 * 请求成功后执行
	 */
	protected abstract void executeOnLoadDataSuccess(T data);

	/**
	 * 提示的错误信息资源id；0表示用get_data_error
	 */
	protected int getErrorMsg() {
		return 0;
	}

	protected void executeOnLoadDataError() {
		if (getErrorMsg() != 0) {
			AppContext.showToast(getErrorMsg());
		} else {
			AppContext.showToast(R.string.get_data_error);
		}
	}

	protected void sendRequestData() {
	}

	protected final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			try {
				// Responses that arrive after the fragment is detached are dropped, since the
				// callbacks touch views and the host activity.
				if (isAdded()) {
					BaseBean<T> bean = parseData(responseBody);
					hideWaitDialog();
					// A null bean, or one whose OK() is false, counts as a failed load even though
					// the HTTP request succeeded.
					if (bean != null && bean.OK()) {
						executeOnLoadDataSuccess(bean.getData());
					} else {
						executeOnLoadDataError();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// An exception from parseData or from executeOnLoadDataSuccess is sent down the
				// failure path, which hides the wait dialog and shows the error toast.
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			if (isAdded()) {
				hideWaitDialog();
				executeOnLoadDataError();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Theme 0 keeps the default dialog theme; only the title bar is removed.
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		// Injection comes before initView so bound fields are already set when subclasses use
		// them; onDestroyView resets them.
		ButterKnife.inject(this, view);
		initView(view);
		initData();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (disListener != null) {
			// disListener runs after the DialogFragment's own dismiss handling; set it before
			// showing to be told when the dialog closes.
			disListener.onDismiss(dialog);
		}
	}

	@Override
	public void initView(View view) {
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
	}

	protected void hideWaitDialog() {
		FragmentActivity activity = getActivity();
		if (activity instanceof DialogControl) {
			((DialogControl) activity).hideWaitDialog();
		}
	}
}
