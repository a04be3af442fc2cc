/*
 * Stand-in for the Hyphenate chat SDK's EMClient. No chat server can be had, so the client keeps
 * its accounts in this process: the first login of a name opens its account with that password,
 * later logins must give the same password.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMClient {

	/** Answered to login when the name or password is empty. */
	public static final int ERROR_INVALID_ACCOUNT = 101;
	/** Answered to login when the password differs from the account's. */
	public static final int ERROR_WRONG_PASSWORD = 202;

	private static final EMClient instance = new EMClient();

	private final Map<String, String> passwords = new HashMap<String, String>();
	private final EMChatManager chatManager = new EMChatManager();
	private final EMGroupManager groupManager = new EMGroupManager();
	private String currentUser;

	private EMClient() {
	}

	public static EMClient getInstance() {
		return instance;
	}

	/**
	 * Answers on the calling thread, since there is no server to wait for.
	 */
	public void login(String username, String password, EMCallBack callback) {
		synchronized (this) {
			if (username == null || username.length() == 0 || password == null
					|| password.length() == 0) {
				callback.onError(ERROR_INVALID_ACCOUNT, "invalid user name or password");
				return;
			}
			String known = passwords.get(username);
			if (known != null && !known.equals(password)) {
				callback.onError(ERROR_WRONG_PASSWORD, "wrong password");
				return;
			}
			passwords.put(username, password);
			currentUser = username;
		}
		callback.onSuccess();
	}

	/** The logged-in name, or null. */
	public synchronized String getCurrentUser() {
		return currentUser;
	}

	/** False when nobody is logged in; the nickname is not kept, since nothing reads it. */
	public synchronized boolean updateCurrentUserNick(String nick) {
		return currentUser != null;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public EMGroupManager groupManager() {
		return groupManager;
	}
}
