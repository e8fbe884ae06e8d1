/*
 * Runs one screen of a multi-step picture quiz: six circular images are sized from the screen
 * width, filled from drawables and wired to this activity's click handler. A tap on any of the
 * first five raises one counter in the StyleTestData from the launching intent and passes the
 * updated object on to ActivityStyleTest4. The sixth image closes this screen instead. Borders
 * mark the current pick, with all of them reset before each new highlight.
 */
package com.evrorel.activity.styletest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.evrorel.R;
import com.evrorel.activity.manage.ActivityCollectorStyleTest;
import com.evrorel.dao.StyleTestData;
import com.evrorel.util.ReadResourcesBitmap;
import com.evrorel.util.StyleTestBackPressed;
import com.evrorel.view.CircleImageView;

/**
 * Bound once in initData and then used by onClick and setDefaultColor, so initData must run before
 * either.
 */
public class ActivityStyleTest3 extends Activity implements OnClickListener{
	private CircleImageView view1;
	private CircleImageView view2;
	private CircleImageView view3;
	private CircleImageView view4;
	private CircleImageView view5;
	private CircleImageView view6;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because the platform throws once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
		this.setContentView(R.layout.activity_style_test3);
		ActivityCollectorStyleTest.addActivity(this);
		initData();
	}
	
	/** 处理UI数据 */
	private void initData(){
		// screenW is the default display's width in pixels, and all six images take their height
		// from it.
		int screenW = this.getWindowManager().getDefaultDisplay().getWidth();
		view1 = (CircleImageView)findViewById(R.id.iv_style_test3_1);
		view2 = (CircleImageView)findViewById(R.id.iv_style_test3_2);
		view3 = (CircleImageView)findViewById(R.id.iv_style_test3_3);
		view4 = (CircleImageView)findViewById(R.id.iv_style_test3_4);
		view5 = (CircleImageView)findViewById(R.id.iv_style_test3_5);
		view6 = (CircleImageView)findViewById(R.id.iv_style_test3_6);
		// Only the height is set here, so the width stays as the layout gives it. A 1080-pixel
		// screen gives (1080 - 60) / 2 = 510. Editing the params in place works because no layout
		// pass has run yet.
		view1.getLayoutParams().height = (screenW - 60) / 2;
		view2.getLayoutParams().height = (screenW - 60) / 2;
		view3.getLayoutParams().height = (screenW - 60) / 2;
		view4.getLayoutParams().height = (screenW - 60) / 2;
		view5.getLayoutParams().height = (screenW - 60) / 2;
		view6.getLayoutParams().height = (screenW - 60) / 2;
		view1.setImageBitmap(ReadResourcesBitmap.readBitMap(this, R.drawable.styletest3_img1));
		view2.setImageBitmap(ReadResourcesBitmap.readBitMap(this, R.drawable.styletest3_img2));
		view3.setImageBitmap(ReadResourcesBitmap.readBitMap(this, R.drawable.styletest3_img3));
		view4.setImageBitmap(ReadResourcesBitmap.readBitMap(this, R.drawable.styletest3_img4));
		view5.setImageBitmap(ReadResourcesBitmap.readBitMap(this, R.drawable.styletest3_img5));
		view6.setImageBitmap(ReadResourcesBitmap.readBitMap(this, R.drawable.shangyiti));
		// All six views share the one onClick, which tells them apart by view id.
		view1.setOnClickListener(this);
		view2.setOnClickListener(this);
		view3.setOnClickListener(this);
		view4.setOnClickListener(this);
		view5.setOnClickListener(this);
		view6.setOnClickListener(this);
		// Applies the starting border state, so no image looks picked when the screen first shows.
		setDefaultColor();
	}

	/**
	 * Each tap starts again from this activity's own launching intent, so picking again after
	 * coming back does not count twice. If Modern arrives as 2, tapping image 1 sends 3, and
	 * tapping it again after returning still sends 3.
	 */
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this, ActivityStyleTest4.class);
		// The launching intent must hold a StyleTestData under ActivityStyleTest1.STYLE_TEST_DATA.
		// Otherwise getSerializableExtra returns null and the copy() call throws.
		StyleTestData styleTestData = ((StyleTestData)this.getIntent().getSerializableExtra(ActivityStyleTest1.STYLE_TEST_DATA)).copy();
		// Clearing every border first leaves only the image just tapped highlighted.
		setDefaultColor();	// 先设置默认颜色
		switch (view.getId()) {
		case R.id.iv_style_test3_1:
			// Cases one to five follow the same pattern: highlight the image, add one to its
			// counter, attach the data and start the next screen. This screen stays open
			// underneath.
			view1.setBorderInsideColor(0xffff0000);
			int count1 = styleTestData.getModern();
			count1++;
			styleTestData.setModern(count1);
			intent.putExtra(ActivityStyleTest1.STYLE_TEST_DATA, styleTestData);
			startActivity(intent);
			break;
		case R.id.iv_style_test3_2:
			view2.setBorderInsideColor(0xffff0000);
			int count2 = styleTestData.getEuropean();
			count2++;
			styleTestData.setEuropean(count2);
			intent.putExtra(ActivityStyleTest1.STYLE_TEST_DATA, styleTestData);
			startActivity(intent);
			break;
		case R.id.iv_style_test3_3:
			view3.setBorderInsideColor(0xffff0000);
			int count3 = styleTestData.getAsia();
			count3++;
			styleTestData.setAsia(count3);
			intent.putExtra(ActivityStyleTest1.STYLE_TEST_DATA, styleTestData);
			startActivity(intent);
			break;
		case R.id.iv_style_test3_4:
			view4.setBorderInsideColor(0xffff0000);
			int count4 = styleTestData.getChinese();
			count4++;
			styleTestData.setChinese(count4);
			intent.putExtra(ActivityStyleTest1.STYLE_TEST_DATA, styleTestData);
			startActivity(intent);
			break;
		case R.id.iv_style_test3_5:
			view5.setBorderInsideColor(0xffff0000);
			int count5 = styleTestData.getRural();
			count5++;
			styleTestData.setRural(count5);
			intent.putExtra(ActivityStyleTest1.STYLE_TEST_DATA, styleTestData);
			startActivity(intent);
			break;
		case R.id.iv_style_test3_6:
			// Sends no data onward and only finishes this screen, so the activity below it in the
			// task shows again.
			this.finish();
			break;
		default:
			break;
		}
	}
	
	/** 设置边框默认颜色 */
	private void setDefaultColor(){
		// The sixth image gets a different default border value from the five choice images.
		view1.setBorderInsideColor(0xff888888);
		view2.setBorderInsideColor(0xff888888);
		view3.setBorderInsideColor(0xff888888);
		view4.setBorderInsideColor(0xff888888);
		view5.setBorderInsideColor(0xff888888);
		view6.setBorderInsideColor(0xffffffff);
	}
	
	/** (当按下手机自带的返回键时触发) */
	@Override
	public void onBackPressed() {
		// Does not call super, so back does not finish this screen on its own.
		// StyleTestBackPressed.isFinishStyleTest decides what happens.
		StyleTestBackPressed.isFinishStyleTest(this);
	}
	
}
