/*
 * Stand-in for EaseUI's EaseChatRow: the base of a chat list row. The constructor inflates the
 * row (onInflatView), finds its views (onFindViewById) and fills them from the message
 * (onSetUpView).
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;

public abstract class EaseChatRow extends LinearLayout {

	protected LayoutInflater inflater;
	protected EMMessage message;
	/** The send-progress text; a row sets it in onFindViewById when its layout has one. */
	protected TextView percentageView;

	public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context);
		this.message = message;
		inflater = LayoutInflater.from(context);
		onInflatView();
		onFindViewById();
		onSetUpView();
	}

	/** Inflates the row's layout into this view. */
	protected abstract void onInflatView();

	/** Finds the row's views. */
	protected abstract void onFindViewById();

	/** Fills the views from the message. */
	public abstract void onSetUpView();
}
