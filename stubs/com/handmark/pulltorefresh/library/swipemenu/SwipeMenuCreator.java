/*
 * Stand-in for the swipe-menu list's SwipeMenuCreator: fills the menu of each new row.
 */
package com.handmark.pulltorefresh.library.swipemenu;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
