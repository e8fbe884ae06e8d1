/*
 * Wraps one private SharedPreferences file chosen by name. Each save commits synchronously before
 * it returns. Each read returns the given default when the key is absent, and reading a key stored
 * as another type throws ClassCastException.
 */
package com.evrorel.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 首选项工具，读写一个私有的SharedPreferences文件
 * 
 * 
 */
public class ShrefUtil {

	private SharedPreferences preferences;

	public ShrefUtil(Context context, String fileName) {
		preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	// 保存字符串
	public void save(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	// 保存布尔值
	public void save(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	// 保存整数
	public void save(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public boolean read(String key, boolean def) {
		return preferences.getBoolean(key, def);
	}

	public int read(String key, int def) {
		return preferences.getInt(key, def);
	}

	public String read(String key, String def) {
		return preferences.getString(key, def);
	}

}
