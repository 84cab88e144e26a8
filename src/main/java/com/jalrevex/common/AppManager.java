/*
 * Tracks open activities in one process-wide stack so they can be finished one at a time or all
 * instances of a class. Entries leave the stack only through finishActivity.
 */
package com.jalrevex.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 应用程序Activity管理：保存打开的Activity，按实例或类结束
 */
public class AppManager {

	private static AppManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	/**
	 * Synchronized so two threads cannot both create the first instance.
	 */
	public static synchronized AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * Duplicates are not checked, so adding the same activity twice stores it twice.
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void finishActivity(Activity activity) {
		// Finishes only if the activity was in the stack and is not already finishing; remove
		// drops just one occurrence.
		if (activity != null && activityStack.remove(activity) && !activity.isFinishing()) {
			activity.finish();
		}
	}

	/**
	 * Matches the exact class, so subclasses are not finished.
	 */
	public void finishActivity(Class<?> cls) {
		// Collecting matches first avoids changing the stack while iterating it, which would throw
		// ConcurrentModificationException.
		List<Activity> found = new ArrayList<Activity>();
		for (Activity activity : activityStack) {
			if (activity.getClass().equals(cls)) {
				found.add(activity);
			}
		}
		for (Activity activity : found) {
			finishActivity(activity);
		}
	}
}
