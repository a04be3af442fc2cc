/*
 * Reads and writes three boolean chat notice switches in one private preferences file. Each getter
 * falls back to true when its key was never written, and each setter writes only its own key.
 */
package com.hyphenate.chatuidemo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat notice settings (new message notice, sound, vibrate), kept in SharedPreferences so
 * they last across restarts. All are on until turned off.
 */
public class DemoModel {

	private static final String PREFS_NAME = "chat_settings";
	private static final String KEY_MSG_NOTIFICATION = "setting_msg_notification";
	private static final String KEY_MSG_SOUND = "setting_msg_sound";
	private static final String KEY_MSG_VIBRATE = "setting_msg_vibrate";

	private final SharedPreferences prefs;

	public DemoModel(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public boolean getSettingMsgNotification() {
		// A switch reads false only after its setter stored false, so clearing the app's data
		// turns every switch back on.
		return prefs.getBoolean(KEY_MSG_NOTIFICATION, true);
	}

	public void setSettingMsgNotification(boolean on) {
		// apply() writes to disk in the background, but a getter called right after already sees
		// the new value in memory.
		prefs.edit().putBoolean(KEY_MSG_NOTIFICATION, on).apply();
	}

	public boolean getSettingMsgSound() {
		return prefs.getBoolean(KEY_MSG_SOUND, true);
	}

	public void setSettingMsgSound(boolean on) {
		prefs.edit().putBoolean(KEY_MSG_SOUND, on).apply();
	}

	public boolean getSettingMsgVibrate() {
		return prefs.getBoolean(KEY_MSG_VIBRATE, true);
	}

	public void setSettingMsgVibrate(boolean on) {
		prefs.edit().putBoolean(KEY_MSG_VIBRATE, on).apply();
	}
}
