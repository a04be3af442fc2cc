/*
 * Stand-in for the Hyphenate chat SDK's chat manager: each account's conversations (peer name to
 * its messages) are kept in memory; loading makes the logged-in account's ones current.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

	private final EMClient client;
	private final Map<String, Map<String, List<EMMessage>>> byAccount = new HashMap<String, Map<String, List<EMMessage>>>();
	private Map<String, List<EMMessage>> conversations = new HashMap<String, List<EMMessage>>();

	EMChatManager(EMClient client) {
		this.client = client;
	}

	public synchronized void loadAllConversations() {
		String user = client.getCurrentUser();
		if (user == null) {
			return;
		}
		Map<String, List<EMMessage>> own = byAccount.get(user);
		if (own == null) {
			own = new HashMap<String, List<EMMessage>>();
			byAccount.put(user, own);
		}
		conversations = own;
	}

	/** The loaded conversations of the logged-in account, by peer name. */
	public synchronized Map<String, List<EMMessage>> getAllConversations() {
		return conversations;
	}

	synchronized void unload() {
		conversations = new HashMap<String, List<EMMessage>>();
	}
}
