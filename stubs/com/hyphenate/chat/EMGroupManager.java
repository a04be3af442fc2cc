/*
 * Stand-in for the Hyphenate chat SDK's group manager: there is no chat server, so there are no
 * groups to load.
 */
package com.hyphenate.chat;

public class EMGroupManager {

	public void loadAllGroups() {
	}
}
