/*
 * Shows the time-range picker for one car park as a dialog. When the user picks a range, onDateSet
 * stores it and asks the server whether that park can be booked then. Only a status "1" reply
 * hands the stored range to the caller's date listener; otherwise the server's message or a
 * generic error is toasted. toggle must run before the picker opens, since it sets the park id and
 * both listeners the callbacks use.
 */
package com.lorbemex.upark.app.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.ui.dialog.DialogHelper;
import com.lorbemex.upark.app.ui.dialog.SelectTimeDialog;
import com.lorbemex.upark.app.util.GsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 预约时间段选择：选好的时间段先向服务器（/group/appointment）确认该车场可以预约，
 * 确认后才交给 OnDateSetListener
 */
public class BSMapParkDetailItemFragment extends DialogFragment implements SelectTimeDialog.OnDateSetListener {

	/**
	 * One shared instance, so each toggle overwrites the gid and listeners left by the previous
	 * caller.
	 */
	private static BSMapParkDetailItemFragment instance;

	private int gid;
	private long startTime;
	private long endTime;
	private DialogInterface.OnDismissListener disListener;
	private SelectTimeDialog.OnDateSetListener dateListener;

	/**
	 * 共用一个实例
	 */
	public static BSMapParkDetailItemFragment newInstance() {
		if (instance == null) {
			instance = new BSMapParkDetailItemFragment();
		}
		return instance;
	}

	public void toggle(int gid, FragmentManager fmg, DialogInterface.OnDismissListener disListener,
			SelectTimeDialog.OnDateSetListener dateListener) {
		this.gid = gid;
		this.disListener = disListener;
		this.dateListener = dateListener;
		// show() runs only when the fragment isn't already added, so a second toggle while the
		// dialog is open just swaps the park and listeners.
		if (!isAdded()) {
			show(fmg, "parkDetailItem");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return DialogHelper.getTimeDialog(getActivity(), this);
	}

	@Override
	public void onDateSet(long startTime, long endTime) {
		// Kept in fields because the reply arrives later in mHandler, which passes these same
		// values on.
		this.startTime = startTime;
		this.endTime = endTime;
		UparkApi.groupSearchDetailTime(gid, mHandler, startTime, endTime);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The caller's dismiss listener is told after the fragment's own dismiss handling.
		super.onDismiss(dialog);
		if (disListener != null) {
			disListener.onDismiss(dialog);
		}
	}

	private final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			BaseBean<Object> bean = GsonUtils.toBean(responseBody,
					new TypeToken<BaseBean<Object>>() {
					});
			// Three outcomes: an accepted range goes to the listener, a refusal shows the server's
			// msg, and a reply that gave no bean shows the generic error.
			if (bean != null && bean.OK()) {
				dateListener.onDateSet(startTime, endTime);
			} else if (bean != null) {
				AppContext.showToast(bean.getMsg());
			} else {
				AppContext.showToast(R.string.get_data_error);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			AppContext.showToast(R.string.get_data_error);
		}
	};
}
