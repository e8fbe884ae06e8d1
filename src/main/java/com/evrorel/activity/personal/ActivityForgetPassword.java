/*
 * Shows the first forgot-password screen. Its only action is the next button, which opens
 * ActivityForgetPasswordFinish; nothing typed here is read or sent. The activity registers itself
 * with ActivityCollector in onCreate, and deregisters in onDestroy after clearing the shared
 * ImageLoader caches.
 */
package com.evrorel.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evrorel.R;
import com.evrorel.util.ActivityCollector;

public class ActivityForgetPassword extends Activity implements OnClickListener{
	private ImageLoader imageLoader;
	private Button btnNext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_forget_password);
		// Paired with the removerActivity call at the end of onDestroy.
		ActivityCollector.addActivity(this);
		initViews();
	}
	private void initViews() {
		imageLoader = ImageLoader.getInstance();
		btnNext = (Button)findViewById(R.id.btn_forget_password_next);
		btnNext.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_forget_password_next:
			Intent intent = new Intent(this, ActivityForgetPasswordFinish.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// ImageLoader.getInstance returns one app-wide instance, so these clears drop cached
		// images for every screen, not just this one.
		imageLoader.clearMemoryCache();// 清理内存缓存
		imageLoader.clearDiskCache(); // 清理外存缓存
		System.gc();
		ActivityCollector.removerActivity(this);
	}
}
