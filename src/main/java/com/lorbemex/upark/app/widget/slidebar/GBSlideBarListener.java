/*
 * Callback that receives the position index a slide bar reports as selected.
 */
package com.lorbemex.upark.app.widget.slidebar;

public interface GBSlideBarListener {
	public void onPositionSelected(int position);
}
