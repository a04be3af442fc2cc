/*
 * Common fragment base. onCreateView builds the view, binds injected fields, then calls initView
 * and initData in that order. The wait-dialog helpers forward to the host activity when it
 * implements DialogControl and do nothing otherwise.
 */
package com.lorbemex.upark.app.base;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.interf.BaseFragmentInterface;
import com.lorbemex.upark.app.ui.dialog.DialogControl;
import com.lorbemex.upark.app.ui.dialog.WaitDialog;

/**
 * 碎片基类<br>
 * 布局由getLayoutId()给出，创建视图时注入控件，再依次调用initView(View)和initData()。
 * 等待框由宿主Activity（实现DialogControl时）显示。
 */
public class BaseFragment extends Fragment implements View.OnClickListener,
		BaseFragmentInterface {

	/**
	 * Uses the runtime class, so each subclass logs under its own name.
	 */
	protected String TAG = getClass().getSimpleName();

	/**
	 * 布局资源id；0表示空页面
	 */
	protected int getLayoutId() {
		return 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every subclass takes part in the options menu.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		if (getLayoutId() != 0) {
			view = inflater.inflate(getLayoutId(), container, false);
		} else {
			// With layout 0 an empty FrameLayout is used, so injection and initView still get a
			// view.
			view = new FrameLayout(inflater.getContext());
		}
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
	public void initView(View view) {
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 返回键：返回true表示碎片已处理，宿主不再关闭
	 */
	public boolean onBackPressed() {
		return false;
	}

	protected Application getApplication() {
		// getActivity() is null once the fragment is detached, so call this only while it is
		// attached.
		return getActivity().getApplication();
	}

	protected WaitDialog showWaitDialog() {
		FragmentActivity activity = getActivity();
		if (activity instanceof DialogControl) {
			return ((DialogControl) activity).showWaitDialog();
		}
		// Returns null when the host does not implement DialogControl, and also when the host
		// itself returns null.
		return null;
	}

	protected WaitDialog showWaitDialog(int resid) {
		FragmentActivity activity = getActivity();
		if (activity instanceof DialogControl) {
			return ((DialogControl) activity).showWaitDialog(resid);
		}
		return null;
	}

	protected void hideWaitDialog() {
		FragmentActivity activity = getActivity();
		if (activity instanceof DialogControl) {
			((DialogControl) activity).hideWaitDialog();
		}
	}
}
