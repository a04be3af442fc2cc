/*
 * Shows a full-width dialog pinned to the bottom of the screen that offers taking a picture with
 * the camera, choosing one from the album, or cancelling. A choice is reported through
 * OnSelectListener as a numeric code, after which the dialog closes; cancelling only closes it.
 * Views are inflated and bound in the constructor, and the window layout is applied in onCreate.
 */
package com.lorbemex.upark.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorbemex.upark.app.R;

public class SelectPicDialog extends Dialog implements View.OnClickListener {

	/**
	 * Set only by the listener constructor; with the other constructors it stays null, so the
	 * choice buttons just close the dialog.
	 */
	OnSelectListener listener;

	public SelectPicDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);

		init(context);
	}

	public SelectPicDialog(Context context, int theme) {
		super(context, theme);

		init(context);
	}

	public SelectPicDialog(Context context) {
		this(context, R.style.quick_option_dialog);
	}

	public SelectPicDialog(Context context, OnSelectListener listener) {
		this(context);

		this.listener = listener;
	}

	private void init(Context context) {
		setCancelable(false);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View contentView = getLayoutInflater().inflate(R.layout.dialog_selpic,
				null);
		setContentView(contentView);
		ButterKnife.inject(this);
		Animation operatingAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.quick_option_close);
		operatingAnim.setInterpolator(new LinearInterpolator());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window takes the display's full width and a transparent background, so only the
		// layout's own drawing shows at the bottom edge.
		getWindow().setGravity(Gravity.BOTTOM);
		WindowManager m = getWindow().getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高

		android.view.WindowManager.LayoutParams p = getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth(); // 宽度设置为屏幕
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		getWindow().setAttributes(p); // 设置生效
	}

	@OnClick({ R.id.dialog_cancel, R.id.dialog_sel_photo, R.id.dialog_sel_camera })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_cancel:
			dismiss();
			break;
		// After either code is reported, execution leaves the switch and reaches the dismiss
		// below, so the listener runs while the dialog is still showing.
		case R.id.dialog_sel_camera:
			if (listener != null) {
				listener.onSelect(1);
			}
			break;
		case R.id.dialog_sel_photo:
			if (listener != null) {
				listener.onSelect(2);
			}
			break;
		default:
			break;
		}
		dismiss();
	}

	public interface OnSelectListener {
		/**
		 * 返回选择类型
		 * 
		 * @param status
		 *            1 相机 2 图库
		 */
		public void onSelect(int status);
	}
}
