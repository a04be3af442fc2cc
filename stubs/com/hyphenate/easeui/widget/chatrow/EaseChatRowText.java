/*
 * Stand-in for EaseUI's EaseChatRowText: the base of the rows for text messages.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

public abstract class EaseChatRowText extends EaseChatRow {

	public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	/**
	 * Shows the message's send state. The in-process client delivers a message at once, so no
	 * send is ever in progress and the progress text stays hidden.
	 */
	protected void handleTextMessage() {
		if (percentageView != null) {
			percentageView.setVisibility(View.GONE);
		}
	}
}
