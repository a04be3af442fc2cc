/*
 * A plain View subclass with only the inflation constructor and no drawing or touch handling of
 * its own.
 */
package com.lorbemex.upark.app.widget.pickerview.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮：OnWheelChangedListener、OnWheelScrollListener、OnWheelClickedListener的参数类型。
 */
public class WheelView extends View {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
