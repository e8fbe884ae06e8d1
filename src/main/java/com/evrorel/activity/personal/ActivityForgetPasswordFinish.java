/*
 * Shows the closing forgot-password screen, reached from ActivityForgetPassword. It wires no
 * controls in code and only manages its ActivityCollector entry and the shared image caches across
 * its lifecycle.
 */
package com.evrorel.activity.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evrorel.R;
import com.evrorel.util.ActivityCollector;

public class ActivityForgetPasswordFinish extends Activity {
	private ImageLoader imageLoader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_forget_password_finish);
		ActivityCollector.addActivity(this);
		initViews();
	}
	private void initViews() {
		// Fetched only so onDestroy can clear the shared caches; this screen loads no images
		// itself.
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		imageLoader.clearMemoryCache();// 清理内存缓存
		imageLoader.clearDiskCache(); // 清理外存缓存
		System.gc();
		ActivityCollector.removerActivity(this);
	}

}
