/*
 * Stand-in for the Hyphenate chat SDK's group manager: each account's groups (ids) are kept in
 * memory; loading makes the logged-in account's ones current.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {

	private final EMClient client;
	private final Map<String, List<String>> byAccount = new HashMap<String, List<String>>();
	private List<String> groups = new ArrayList<String>();

	EMGroupManager(EMClient client) {
		this.client = client;
	}

	public synchronized void loadAllGroups() {
		String user = client.getCurrentUser();
		if (user == null) {
			return;
		}
		List<String> own = byAccount.get(user);
		if (own == null) {
			own = new ArrayList<String>();
			byAccount.put(user, own);
		}
		groups = own;
	}

	/** The loaded group ids of the logged-in account. */
	public synchronized List<String> getAllGroups() {
		return groups;
	}

	synchronized void unload() {
		groups = new ArrayList<String>();
	}
}
