/*
 * Stand-in for EaseUI's EaseChatExtendMenu; the project uses only its item click listener (in
 * EaseChatExtendMenuTicket).
 */
package com.hyphenate.easeui.widget;

import android.view.View;

public class EaseChatExtendMenu {

	public interface EaseChatExtendMenuItemClickListener {
		void onClick(int itemId, View view);
	}
}
