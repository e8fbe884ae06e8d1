/*
 * Static list of open activities. Screens add themselves in onCreate and remove themselves in
 * onDestroy, so finishAllActivity can close them all at once.
 */
package com.evrorel.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动管理器，保存所有打开的活动，方便一次退出程序
 * 
 * 
 */
public class ActivityCollector {

	// 用list集合保存所有Activity
	public static List<Activity> activitys = new ArrayList<Activity>();

	/**
	 * 添加Activity
	 * 
	 * @param activity
	 */
	public static void addActivity(Activity activity) {
		activitys.add(activity);
	}

	/**
	 * 从列表中清除Activity
	 * 
	 * @param activity
	 */
	public static void removerActivity(Activity activity) {
		activitys.remove(activity);
	}

	/**
	 * 结束全部Activity
	 */
	public static void finishAllActivity() {
		// finish() only schedules destruction, and each onDestroy removes its entry later, so the
		// list does not change during this loop.
		for (Activity activity : activitys) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

}
