/*
 * Shows a dialog with no title holding the base_dialog_wait layout; setMessage changes its text
 * line.
 */
package com.lorbemex.upark.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorbemex.upark.app.R;

/**
 * 等待对话框：一个转圈进度和一行提示文字
 */
public class WaitDialog extends Dialog {

	private TextView mTvMessage;

	public WaitDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	public WaitDialog(Context context) {
		this(context, R.style.dialog_common);
	}

	private void init() {
		// Back presses and outside touches cannot close it, so the caller must dismiss it.
		setCancelable(false);
		// This must run before setContentView, because window features cannot be requested once
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = getLayoutInflater().inflate(R.layout.base_dialog_wait, null);
		setContentView(view);
		mTvMessage = (TextView) view.findViewById(R.id.base_wait_message);
	}

	public void setMessage(String message) {
		mTvMessage.setText(message);
	}
}
