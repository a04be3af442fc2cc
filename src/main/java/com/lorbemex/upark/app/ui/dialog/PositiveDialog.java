/*
 * Shows a centered, non-cancelable notice dialog with a styled title, a styled message and one
 * confirm button that can carry an icon. The constructors inflate and bind the views immediately,
 * while the full constructor only stores its arguments. onCreate copies those arguments into the
 * views when the dialog is first shown. Tapping the button runs the listener, if one was given,
 * and then closes the dialog.
 */
package com.lorbemex.upark.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.util.TDevice;

/***
 * 确认对话框
 * 
 * 
 */
public class PositiveDialog extends Dialog implements View.OnClickListener {
	@InjectView(R.id.title) // 标题
	TextView mTvTitle;
	@InjectView(R.id.content) // 内容
	TextView mTvContent;
	@InjectView(R.id.positive_bt) // 确认按钮
	Button mBtnPosi;
	private String posiTxt;
	private int posiIcon;
	/**
	 * Spannable text keeps any styling spans the caller attached when it is set on the text views.
	 */
	private SpannableString title;
	private SpannableString content;

	private View.OnClickListener listener;

	public PositiveDialog(Context context, int theme) {
		super(context, theme);

		init(context);
	}

	public PositiveDialog(Context context) {
		this(context, R.style.dialog_common);
	}

	public PositiveDialog(Context context, SpannableString title,
			SpannableString content, int posiIcon, String posiTxt,
			View.OnClickListener listener) {
		this(context);

		this.title = title;
		this.content = content;
		this.posiTxt = posiTxt;
		this.posiIcon = posiIcon;
		this.listener = listener;
	}

	private void init(Context context) {
		setCancelable(false);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View contentView = getLayoutInflater().inflate(
				R.layout.dialog_positive, null);
		setContentView(contentView);
		ButterKnife.inject(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setGravity(Gravity.CENTER);

		// 宽度为屏幕宽度减去60dp
		int maxWidth = (int) (TDevice.getScreenWidth() - TDevice
				.dpToPixel(60f));

		WindowManager.LayoutParams params;
		params = getWindow().getAttributes();
		params.width = maxWidth;
        params.y=-200;
		getWindow().setAttributes(params);

		if (posiTxt != null) {
			mBtnPosi.setText(posiTxt);
		}

		// Zero means no icon. The bounds are set by hand because setCompoundDrawables draws with
		// the drawable's current bounds; here they come from its minimum width and height, and the
		// icon sits left of the label.
		if (posiIcon != 0) {
			Drawable drawable = getContext().getResources().getDrawable(
					posiIcon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			mBtnPosi.setCompoundDrawables(drawable, null, null, null);
		}
		mTvContent.setText(content);
		mTvTitle.setText(title);
	}

	@OnClick(R.id.positive_bt)
	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}

		dismiss();
	}
}
