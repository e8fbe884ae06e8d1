/*
 * Creates the UserInfo table the first time the database file is opened through this helper.
 * onUpgrade does nothing, so raising the version passed to the constructor leaves the existing
 * table and rows as they were.
 */
package com.evrorel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 用户数据库，保存登录用户信息
 * 
 * 
 */
public class MyDataBaseHelper extends SQLiteOpenHelper {

	// 用户信息表
	private static final String CREATE_USER = "create table UserInfo ("
			+ "id integer primary key autoincrement, userID text, userImage text, "
			+ "userName text, nickname text, sex text, address text)";

	public MyDataBaseHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_USER);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
