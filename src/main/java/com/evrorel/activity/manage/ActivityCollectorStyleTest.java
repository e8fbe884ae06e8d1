/*
 * Static registry of activities: callers add and remove them by hand, and finishAllActivity
 * finishes every listed one. A separate single slot holds one activity, which
 * finishStyleTestActivity finishes on its own.
 */
package com.evrorel.activity.manage;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 风格测试活动控制器， 子Activity类以此类进行管理，方便对子活动的动态跳转
 * 
 * 
 */
public class ActivityCollectorStyleTest {

	// 用list集合保存所有子Activity
	public static List<Activity> activitys = new ArrayList<Activity>();
	public static Activity styleTestActivity;// 风格测试活动对象

	/**
	 * 结束全部Activity
	 */
	public static void finishAllActivity() {
		for (Activity activity : activitys) {
			// Activities already finishing are skipped, so finish is requested at most once each.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 保存风格测试Activity
	 * 
	 * @param activity
	 */
	public static void setStyleTestActivity(Activity activity) {
		styleTestActivity = activity;
	}

	/**
	 * 退出风格测试Activity
	 */
	public static void finishStyleTestActivity() {
		// setStyleTestActivity must be called first, because the field starts out null.
		styleTestActivity.finish();
	}

	/**
	 * 添加Activity
	 * 
	 * @param activity
	 */
	public static void addActivity(Activity activity) {
		activitys.add(activity);
	}

	/**
	 * 从列表中清除Activitiy
	 * 
	 * @param activity
	 */
	public static void removerActivity(Activity activity) {
		activitys.remove(activity);
	}

}
