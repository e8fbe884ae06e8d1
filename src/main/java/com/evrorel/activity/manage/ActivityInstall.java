/*
 * Welcome screen that pages through the images inside a ViewFlipper, one page per tap, then opens
 * ActivityMenu and closes itself. It is held by ActivityCollector only between onCreate and
 * onDestroy.
 */
package com.evrorel.activity.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ViewFlipper;

import com.evrorel.R;
import com.evrorel.util.ActivityCollector;

/**
 * 欢迎活动，安装或更新后首次进入时显示欢迎图片，点击翻页，最后一页后进入主界面
 * 
 * 
 */
public class ActivityInstall extends Activity implements View.OnClickListener {

	private ViewFlipper viewFlipper; // 欢迎图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_install);
		ActivityCollector.addActivity(this); // 添加活动

		viewFlipper = (ViewFlipper) findViewById(R.id.viewpager);
		viewFlipper.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// With three pages (children 0 to 2), taps on pages 0 and 1 advance and the tap on page 2
		// leaves; finish() keeps Back from returning here.
		if (viewFlipper.getDisplayedChild() < viewFlipper.getChildCount() - 1) {
			viewFlipper.showNext(); // 下一张
		} else {
			// 最后一张，进入主界面
			Intent intent = new Intent(this, ActivityMenu.class);
			startActivity(intent);
			finish();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removerActivity(this); // 清除活动
	}

}
