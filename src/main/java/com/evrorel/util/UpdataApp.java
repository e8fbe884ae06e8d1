/*
 * Returns the versionName from the app's own package info, or "" if the package lookup fails; an
 * unset versionName comes back as null.
 */
package com.evrorel.util;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * 应用版本信息
 * 
 * 
 */
public class UpdataApp {

	/**
	 * 获取当前应用的版本名，读取失败返回""
	 */
	public static String getVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

}
