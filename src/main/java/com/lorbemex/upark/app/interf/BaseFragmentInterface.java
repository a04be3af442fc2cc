/*
 * Fragment contract: set up widgets from a given root view, and load data.
 */
package com.lorbemex.upark.app.interf;

import android.view.View;

public interface BaseFragmentInterface {

	/**
	 * 初始化控件
	 */
	public void initView(View view);
	
	public void initData();
}
