/*
 * Entry activity. It saves the device ID to preferences, then compares the stored version name
 * with the installed one. On a first run or after a version change it opens ActivityInstall;
 * otherwise it opens ActivityLaunch. Either way it finishes itself.
 */
package com.evrorel.activity.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Window;

import com.evrorel.R;
import com.evrorel.util.ActivityCollector;
import com.evrorel.util.ShrefUtil;
import com.evrorel.util.UpdataApp;

/**
 * 程序主活动，系统首次进入的活动，判断升级还是首次安装
 * 
 * 
 */
public class MainActivity extends Activity {
	public static final String PREF_CURRENT_VERSON = "pref_current_verson"; // 首选项标记
	public static final String PREF_S_CURVERSON = "pref_String_curVerson"; // 当前版本号string
	public static final String PREF_B_VERSON_UPDATE = "pref_Boolean_verson_update"; // 版本更新标志
	public static final String PHONE_IMEI_FILE = "PhoneIMEIFile";
	public static final String PHONE_IMEI = "PhoneIMEI";

	/**
	 * 当前应用的版本
	 */
	private String versionName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main); // 显示该活动布局
		ActivityCollector.addActivity(this); // 添加活动

		// 获取手机IMIE，并以文件形式保存

		TelephonyManager TelephonyMgr = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String szImei = TelephonyMgr.getDeviceId();
		ShrefUtil util = new ShrefUtil(this, PHONE_IMEI_FILE);
		// Saved for ActivityMenu's PostData, which reads the same file and key.
		util.save(PHONE_IMEI, szImei);
		// 判断是否为更新后第一次进入，是否安装
		if (checkVersonUpdate(this)) {
			// 跳转指定活动
			Intent intent = new Intent(this, ActivityInstall.class);
			startActivity(intent);
			// Finishing keeps this screen out of the back stack, so back never returns to it.
			finish();
		} else {

			// 跳转指定活动
			Intent intent = new Intent(this, ActivityLaunch.class);
			startActivity(intent);
			finish();
		}

	}

	/**
	 * 检测是否为首次进入或版本更新后首次进入
	 * 
	 * @param context
	 *            需要获取版本号的上下文
	 * @return boolean 是否升级
	 */
	public boolean checkVersonUpdate(Context context) {
		boolean isUpdate = false;
		versionName = UpdataApp.getVerName(context);
		// 通过context获取pref_current_verson文件
		SharedPreferences mCurVersonSharedPreferences = context
				.getSharedPreferences(PREF_CURRENT_VERSON, 0);
		String mCurVerson = mCurVersonSharedPreferences.getString(
				PREF_S_CURVERSON, ""); // 从文件中获取当前版本号,默认为空
		SharedPreferences.Editor versonE = mCurVersonSharedPreferences.edit();
		// Example: on a first run the stored value is the empty default, which differs from the
		// current name, so the name is stored and true is returned. The next launch with the same
		// name finds a match and returns false.
		if (!mCurVerson.equals(versionName)) { // 第一次进入或者版本更新
												// 版本号不相同，因此要更改
			mCurVerson = versionName; // 更新当前版本为最新
			versonE.putString(PREF_S_CURVERSON, mCurVerson); // 保存当前版本到文件
			versonE.putBoolean(PREF_B_VERSON_UPDATE, true); // 保存版本已更新标志到文件
			isUpdate = true;
		} else {
			versonE.putBoolean(PREF_B_VERSON_UPDATE, false); // 版本未更新
		}
		// Both branches commit, so the update flag is rewritten to false on every unchanged
		// launch.
		versonE.commit();
		return isUpdate;

	}

	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removerActivity(this); // 清除活动
	}

}
