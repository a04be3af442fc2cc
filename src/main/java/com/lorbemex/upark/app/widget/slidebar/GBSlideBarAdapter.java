/*
 * Supplies a slide bar with its item count and, for each position, the label text, text color and
 * state-list drawable.
 */
package com.lorbemex.upark.app.widget.slidebar;

import android.graphics.drawable.StateListDrawable;

public interface GBSlideBarAdapter {

	public int getCount();

	public int getTextColor(int position);

	public StateListDrawable getItem(int position);

	public String getText(int position);

}
