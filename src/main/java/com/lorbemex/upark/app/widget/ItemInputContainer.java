/*
 * An input row inflated from a layout that holds a text field, a left icon, a close icon and a
 * bottom line. Tapping the close icon empties the text field.
 */
package com.lorbemex.upark.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.lorbemex.upark.app.R;

public class ItemInputContainer extends LinearLayout implements View.OnClickListener {

	EditText edit;
	ImageView ivLeft,ivClose;
	ImageView line;

	public ItemInputContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ItemInputContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ItemInputContainer(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.view_item_input,this);
		edit=(EditText)findViewById(R.id.edit);
		ivLeft=(ImageView)findViewById(R.id.iv_left);
		ivClose=(ImageView)findViewById(R.id.iv_close);
		line=(ImageView)findViewById(R.id.view_bottom);
		// Only the close icon gets this listener, so onClick needs no check on which view was
		// tapped.
		ivClose.setOnClickListener(this);
	}

	@OnClick(R.id.iv_close)
	@Override
	public void onClick(View v) {
		// The field is emptied whatever it held; the icons and the bottom line are left as they
		// are.
		edit.getText().clear();
		edit.setText("");
	}
}
