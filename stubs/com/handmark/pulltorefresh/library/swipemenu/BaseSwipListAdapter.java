/*
 * Stand-in for the swipe-menu list's BaseSwipListAdapter: an adapter that says which rows may be
 * swiped open.
 */
package com.handmark.pulltorefresh.library.swipemenu;

public interface BaseSwipListAdapter {

	boolean getSwipEnableByPosition(int position);
}
