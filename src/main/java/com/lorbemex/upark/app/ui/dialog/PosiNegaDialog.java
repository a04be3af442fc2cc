/*
 * Shows a centered, non-cancelable confirm dialog with an optional icon and title, a message and
 * two buttons. Construction inflates the layout and binds the views at once, while the full
 * constructor only stores its arguments. onCreate, which runs when the dialog is first shown,
 * copies those values into the views. A tap on either button dismisses the dialog, and only the
 * positive button calls the supplied listener first.
 */
package com.lorbemex.upark.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.util.StringUtils;
import com.lorbemex.upark.app.util.TDevice;

/***
 * 确认/取消对话框
 * 
 */
public class PosiNegaDialog extends Dialog implements View.OnClickListener {
	@InjectView(R.id.icon) // 图标
	ImageView mIvIcon;
	@InjectView(R.id.title) // 标题
	TextView mTvTitle;
	@InjectView(R.id.content) // 内容
	TextView mTvContent;
	@InjectView(R.id.positive_bt) // 确认按钮
	Button mBtnPositive;
	@InjectView(R.id.negative_bt) // 取消按钮
	Button mBtnNegative;
	private int icon;
	private String title;
	private String content;
	private String posiTxt;
	private String negaTxt;
	/**
	 * Alignment of the message text; the shorter constructors keep it left-aligned.
	 */
	private int gravity = Gravity.LEFT;
	private View.OnClickListener listener;

	public PosiNegaDialog(Context context, int theme) {
		super(context, theme);

		init(context);
	}

	public PosiNegaDialog(Context context) {
		this(context, R.style.dialog_common);
	}

	public PosiNegaDialog(Context context, int icon, String title,
			String content, int gravity, String posiTxt, String negaTxt,
			View.OnClickListener listener) {
		this(context);

		this.icon = icon;
		this.title = title;
		this.content = content;

		this.posiTxt = posiTxt;
		this.negaTxt = negaTxt;

		this.gravity = gravity;

		this.listener = listener;
	}

	/**
	 * The window feature must be requested before setContentView, since Android rejects feature
	 * requests once content is added, and binding comes last so the views it looks up exist.
	 */
	private void init(Context context) {
		setCancelable(false);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View contentView = getLayoutInflater().inflate(
				R.layout.dialog_posi_nega, null);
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
		// For example, if dpToPixel(60f) returns 180 on a 1080-pixel-wide screen, the dialog is
		// 900 pixels wide.
		params.width = maxWidth;
        params.y=-200;
		getWindow().setAttributes(params);

		if (StringUtils.isEmpty(title)) {
			mTvTitle.setVisibility(View.GONE);
		} else {
			mTvTitle.setText(title);
		}

		if (icon != 0) {
			mIvIcon.setImageResource(icon);
			mIvIcon.setVisibility(View.VISIBLE);
		} else {
			mIvIcon.setVisibility(View.GONE);
		}

		// An empty negative label keeps the layout's own text, whereas the positive label below is
		// applied whenever it is non-null, so an empty string blanks that button.
		if (!StringUtils.isEmpty(negaTxt)) {
			mBtnNegative.setText(negaTxt);
		}

		if (posiTxt != null) {
			mBtnPositive.setText(posiTxt);
		}

		mTvContent.setText(content);
		mTvContent.setGravity(gravity);
	}

	@OnClick({ R.id.positive_bt, R.id.negative_bt })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.positive_bt:
			if (listener != null) {
				listener.onClick(v);
			}
			break;
		default:
			break;
		}
		dismiss();
	}
}
