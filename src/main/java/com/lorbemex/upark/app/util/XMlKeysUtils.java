/*
 * Puts a KeyboardView with the plate keys at the bottom of an activity's content view and sends
 * its keys into one EditText. The constructor finds or inflates the view; callers then switch it
 * with showKeyBoard and hideKeyBoard, and the Done key also hides it.
 */
package com.lorbemex.upark.app.util;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorbemex.upark.app.R;

/**
 * 车牌号键盘：数字和大写字母(R.xml.plate_keys)，输入到绑定的EditText。
 * 键盘视图加在activity内容区底部，初始隐藏。
 */
public class XMlKeysUtils {

	private final EditText editText;
	private final KeyboardView keyboardView;

	public XMlKeysUtils(Activity activity, EditText editText) {
		this.editText = editText;
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// 同一个activity里重建页面时沿用已加上的键盘
		KeyboardView view = (KeyboardView) content.findViewById(R.id.plate_keyboard_view);
		if (view == null) {
			view = (KeyboardView) LayoutInflater.from(activity).inflate(
					R.layout.view_plate_keyboard, content, false);
			content.addView(view);
		}
		keyboardView = view;
		keyboardView.setKeyboard(new Keyboard(activity, R.xml.plate_keys));
		keyboardView.setPreviewEnabled(false);
		// A newer instance replaces the listener on the shared view, so keys go to the newest
		// EditText.
		keyboardView.setOnKeyboardActionListener(listener);
	}

	public void showKeyBoard() {
		keyboardView.setVisibility(View.VISIBLE);
	}

	public void hideKeyBoard() {
		keyboardView.setVisibility(View.GONE);
	}

	public int getVisibility() {
		return keyboardView.getVisibility();
	}

	private final KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			Editable editable = editText.getText();
			int start = editText.getSelectionStart();
			if (primaryCode == Keyboard.KEYCODE_DELETE) {
				if (start > 0) {
					// Delete removes the character before the cursor and does nothing at position
					// 0.
					editable.delete(start - 1, start);
				}
			} else if (primaryCode == Keyboard.KEYCODE_DONE) {
				hideKeyBoard();
			} else {
				// The key code is taken as a character code, so code 65 inserts A at the cursor.
				editable.insert(start, Character.toString((char) primaryCode));
			}
		}

		@Override
		public void onPress(int primaryCode) {
		}

		@Override
		public void onRelease(int primaryCode) {
		}

		@Override
		public void onText(CharSequence text) {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void swipeUp() {
		}
	};
}
