package com.hyphenate.chatuidemo;

import com.hyphenate.chat.EMClient;

import org.kymjs.kjframe.http.KJAsyncTask;

/**
 * The logged-in chat user's profile (name and nickname), fetched from the chat client.
 */
public class UserProfileManager {

	private String currentUserName;
	private String currentUserNick;

	/** Fetches the profile on a background task. */
	public void asyncGetCurrentUserInfo() {
		KJAsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				EMClient client = EMClient.getInstance();
				synchronized (UserProfileManager.this) {
					currentUserName = client.getCurrentUser();
					currentUserNick = client.getCurrentUserNick();
				}
			}
		});
	}

	public synchronized String getCurrentUserName() {
		return currentUserName;
	}

	public synchronized String getCurrentUserNick() {
		return currentUserNick;
	}
}
