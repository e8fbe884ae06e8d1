/*
 * Shown on later starts: it sets its layout, immediately starts ActivityMenu and finishes itself
 * inside onCreate, so Back from the menu does not come back here.
 */
package com.evrorel.activity.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.evrorel.R;
import com.evrorel.util.ActivityCollector;

/**
 * 启动活动，非首次进入时显示，随后进入主界面
 * 
 * 
 */
public class ActivityLaunch extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ActivityCollector.addActivity(this); // 添加活动

		// 进入主界面
		Intent intent = new Intent(this, ActivityMenu.class);
		startActivity(intent);
		finish();
	}

	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removerActivity(this); // 清除活动
	}

}
