/*
 * View contract with no-argument hooks to set up widgets and to load data.
 */
package com.lorbemex.upark.app.interf;

public interface BaseViewInterface {

	public void initView();
	
	public void initData();
}
