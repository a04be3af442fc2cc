package com.hyphenate.chatuidemo;

import android.app.Activity;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.bean.User;

/**
 * Ties the app's user to the chat client: logs the user in by phone and holds the chat notice
 * settings and the chat profile.
 */
public class DemoHelper {

	private static final String TAG = "DemoHelper";
	/** Every chat account is opened with this password (as in SetPwdFragment). */
	private static final String CHAT_PASSWORD = "EASEMOB_PASSWORD_PLACEHOLDER";

	private static DemoHelper instance;

	private DemoModel model;
	private UserProfileManager userProfileManager;

	private DemoHelper() {
	}

	public synchronized static DemoHelper getInstance() {
		if (instance == null) {
			instance = new DemoHelper();
		}
		return instance;
	}

	/** The chat notice settings, kept in the app's preferences. */
	public synchronized DemoModel getModel() {
		if (model == null) {
			model = new DemoModel(AppContext.getInstance());
		}
		return model;
	}

	public synchronized UserProfileManager getUserProfileManager() {
		if (userProfileManager == null) {
			userProfileManager = new UserProfileManager();
		}
		return userProfileManager;
	}

	/**
	 * Logs the user in to the chat client with the phone as the name. On success it loads the
	 * groups and conversations, sets the nickname and fetches the profile; a failure is toasted on
	 * the activity's UI thread.
	 */
	public void handleEasemobLogin(final User user, final Activity activity) {
		EMClient.getInstance().login(user.getPhone(), CHAT_PASSWORD, new EMCallBack() {

			@Override
			public void onSuccess() {
				Log.d(TAG, "login: onSuccess");
				EMClient.getInstance().groupManager().loadAllGroups();
				EMClient.getInstance().chatManager().loadAllConversations();
				if (AppContext.currentUserNick != null) {
					EMClient.getInstance().updateCurrentUserNick(AppContext.currentUserNick.trim());
				}
				getUserProfileManager().asyncGetCurrentUserInfo();
			}

			@Override
			public void onProgress(int progress, String status) {
				Log.d(TAG, "login: onProgress");
			}

			@Override
			public void onError(int code, final String message) {
				Log.e(TAG, "login: onError: " + code + " " + message);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						AppContext.showToast("登录聊天服务器失败");
					}
				});
			}
		});
	}
}
