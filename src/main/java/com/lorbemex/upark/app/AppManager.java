/*
 * Keeps a stack of live activities so logout can close them all at once. Activities add themselves
 * in onCreate and remove themselves in onDestroy, as AppStart does.
 */
package com.lorbemex.upark.app;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用程序 Activity 管理类：用于 Activity 管理和应用程序退出
 */
public class AppManager {

	private static Stack<Activity> activityStack;
	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * 单一实例
	 */
	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
			// The stack is created together with the instance, so it must be reached through
			// getAppManager before use.
			activityStack = new Stack<Activity>();
		}
		return instance;
	}

	/**
	 * 添加 Activity 到堆栈
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 从堆栈移除 Activity（Activity 销毁时调用）
	 */
	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * 结束所有 Activity
	 */
	public void finishAllActivity() {
		for (Activity activity : activityStack) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}
}
