/*
 * Keeps a single shared stack of open activities so that AppExit can finish every one still open
 * and then forget them all.
 */
package com.zalvetia.center;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 活动管理器: 记录打开的页面, 退出时全部关闭
 */
public class AppManager {
	private static AppManager instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Walks from the top down so that removing a finishing activity does not shift the indexes
		// still to be visited.
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			if (activityStack.get(i).isFinishing()) {
				activityStack.remove(i);
			}
		}
		activityStack.add(activity);
	}

	/**
	 * 退出应用: 关闭所有记录的页面
	 */
	public void AppExit(Context context) {
		for (Activity activity : activityStack) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// Clearing after the loop empties the stack even of activities that were already finishing
		// and were skipped above.
		activityStack.clear();
	}
}
