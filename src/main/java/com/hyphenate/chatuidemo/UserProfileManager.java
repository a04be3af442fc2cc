package com.hyphenate.chatuidemo;

/**
 * The logged-in chat user's profile.
 */
public class UserProfileManager {

	public void asyncGetCurrentUserInfo() {
	}
}
