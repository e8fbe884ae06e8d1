/*
 * Displays the terms screen opened from the first registration step, with a back icon that simply
 * finishes the activity. Like its siblings, it registers with ActivityCollector on create, and on
 * destroy it clears the shared ImageLoader caches and deregisters.
 */
package com.evrorel.activity.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evrorel.R;
import com.evrorel.util.ActivityCollector;

public class ActivityPersonalClause extends Activity{
	private ImageLoader imageLoader;
	private ImageView ivBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_caluse);
		ActivityCollector.addActivity(this);
		
		imageLoader = ImageLoader.getInstance();
		ivBack = (ImageView) findViewById(R.id.iv_caluse_back);
		
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing pops this screen, so the registration step underneath it reappears.
				finish();
			}
		});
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
