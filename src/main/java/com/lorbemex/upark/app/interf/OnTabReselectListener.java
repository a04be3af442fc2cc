/*
 * Listener interface with one no-argument method for a tab-reselect event.
 */
package com.lorbemex.upark.app.interf;

public interface OnTabReselectListener {

	/**
	 * 刷新指示
	 */
	public void onTabReselect();
}
