/*
 * Hosts fragments and implements DialogControl with one wait dialog per activity, created on first
 * use and reused with a new message on each show.
 */
package com.lorbemex.upark.app.base;

import android.support.v4.app.FragmentActivity;

import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.ui.dialog.DialogControl;
import com.lorbemex.upark.app.ui.dialog.DialogHelper;
import com.lorbemex.upark.app.ui.dialog.WaitDialog;

/**
 * 页面的宿主Activity：为其中的Fragment显示、隐藏等待框（一个Activity一个等待框）
 */
public abstract class BaseActivity extends FragmentActivity implements DialogControl {

	private WaitDialog mWaitDialog;

	@Override
	public WaitDialog showWaitDialog() {
		return showWaitDialog(R.string.loading);
	}

	@Override
	public WaitDialog showWaitDialog(int resid) {
		return showWaitDialog(getString(resid));
	}

	@Override
	public WaitDialog showWaitDialog(String text) {
		if (isFinishing()) {
			// Once the activity is finishing, this returns null without showing anything, so
			// callers must allow a null result.
			return null;
		}
		if (mWaitDialog == null) {
			mWaitDialog = DialogHelper.getWaitDialog(this, text);
		}
		mWaitDialog.setMessage(text);
		mWaitDialog.show();
		return mWaitDialog;
	}

	@Override
	public void hideWaitDialog() {
		// Does nothing when no dialog exists or the dialog is already hidden.
		if (mWaitDialog != null && mWaitDialog.isShowing()) {
			mWaitDialog.dismiss();
		}
	}
}
