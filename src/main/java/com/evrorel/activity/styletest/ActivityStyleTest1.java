/*
 * First page of the style quiz: five round style pictures plus a back arrow, sized from the screen
 * width. Tapping a style resets every border, outlines the tapped one red, builds a fresh all-zero
 * StyleTestData, adds one to that style's count and starts ActivityStyleTest2 with it under
 * STYLE_TEST_DATA. The arrow finishes only this page, while the system back key is handed to
 * StyleTestBackPressed.
 */
package com.evrorel.activity.styletest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.evrorel.R;
import com.evrorel.activity.manage.ActivityCollectorStyleTest;
import com.evrorel.dao.StyleTestData;
import com.evrorel.util.ReadResourcesBitmap;
import com.evrorel.util.StyleTestBackPressed;
import com.evrorel.view.CircleImageView;

/**
 * 手机风格测评基础页面
 * */
public class ActivityStyleTest1 extends Activity implements View.OnClickListener {

	/**
	 * Extra key under which the score object is passed to ActivityStyleTest2.
	 */
	public static String STYLE_TEST_DATA = "styleTestData";
	// 控件
	private CircleImageView view1, view2, view3, view4, view5, view6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置View
		setContentView(R.layout.activity_style_test1);

		//将当前Activity添加到风格测试管理码头
		ActivityCollectorStyleTest.addActivity(this);
		
		initData();
	}

	// 初始化数据
	private void initData() {
		
		// 获取设备屏幕宽度
		int screenW = this.getWindowManager().getDefaultDisplay().getWidth();
		
		// 获取控件
		view1 = (CircleImageView) findViewById(R.id.iv_style_test1_1);
		view2 = (CircleImageView) findViewById(R.id.iv_style_test1_2);
		view3 = (CircleImageView) findViewById(R.id.iv_style_test1_3);
		view4 = (CircleImageView) findViewById(R.id.iv_style_test1_4);
		view5 = (CircleImageView) findViewById(R.id.iv_style_test1_5);
		view6 = (CircleImageView) findViewById(R.id.iv_style_test1_6);
		
		// 根据当前设备宽度设置控件的高度
		view1.getLayoutParams().height = (screenW-60)/2;
		view2.getLayoutParams().height = (screenW-60)/2;
		view3.getLayoutParams().height = (screenW-60)/2;
		view4.getLayoutParams().height = (screenW-60)/2;
		view5.getLayoutParams().height = (screenW-60)/2;
		view6.getLayoutParams().height = (screenW-60)/2;
		
		// 加载图片
		view1.setImageBitmap(ReadResourcesBitmap.readBitMap(this, R.drawable.styletest1_img1));
		view2.setImageBitmap(ReadResourcesBitmap.readBitMap(this, R.drawable.styletest1_img2));
		view3.setImageBitmap(ReadResourcesBitmap.readBitMap(this, R.drawable.styletest1_img3));
		view4.setImageBitmap(ReadResourcesBitmap.readBitMap(this, R.drawable.styletest1_img4));
		view5.setImageBitmap(ReadResourcesBitmap.readBitMap(this, R.drawable.styletest1_img5));
		// The sixth view is the back control that the last case handles.
		view6.setImageBitmap(ReadResourcesBitmap.readBitMap(this, R.drawable.fanhui));
		
	    // 设置点击事件监听
		view1.setOnClickListener(this);
		view2.setOnClickListener(this);
		view3.setOnClickListener(this);
		view4.setOnClickListener(this);
		view5.setOnClickListener(this);
		view6.setOnClickListener(this);
		
		// 初始化所有边框为灰色
		setDefaultColor();

	}

	// 点击事件
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, ActivityStyleTest2.class);
		// A new object is built on every click, so scores always start at zero and exactly one
		// count ends at 1, e.g. tapping the third picture gives asia 1 and the rest 0. putExtra
		// accepts it, so StyleTestData is Serializable or Parcelable.
		StyleTestData data = new StyleTestData(0, 0, 0, 0, 0);
		// 初始化所有边框为灰色
		setDefaultColor();
		switch (v.getId()) {
		// 现代风格被点击
		case R.id.iv_style_test1_1:
		   // 点亮当前边框
			view1.setBorderInsideColor(0xFFFF0000);
			// 累加现代风格分数
			data.setModern(data.getModern()+1);
			intent.putExtra(STYLE_TEST_DATA, data);
			this.startActivity(intent);
			break;
		// 欧式风格被点击
		case R.id.iv_style_test1_2:
			// 点亮当前边框
			view2.setBorderInsideColor(0xFFFF0000);
			// 累加欧式风格分数
			data.setEuropean(data.getEuropean()+1);
			intent.putExtra(STYLE_TEST_DATA, data);
			this.startActivity(intent);
			break;
		// 亚洲风格被点击
		case R.id.iv_style_test1_3:
			// 点亮当前边框
			view3.setBorderInsideColor(0xFFFF0000);
			// 累加亚洲风格分数
			data.setAsia(data.getAsia()+1);
			intent.putExtra(STYLE_TEST_DATA, data);
			this.startActivity(intent);
			break;
		// 中式风格被点击
		case R.id.iv_style_test1_4:
			// 点亮当前边框
			view4.setBorderInsideColor(0xFFFF0000);
			// 累加中式风格分数
			data.setChinese(data.getChinese() + 1);
			intent.putExtra(STYLE_TEST_DATA, data);
			this.startActivity(intent);
			break;
		// 田园风格被点击
		case R.id.iv_style_test1_5:
			// 点亮当前边框
			view5.setBorderInsideColor(0xFFFF0000);
			// 累加田园风格分数
			data.setRural(data.getRural()+1);
			intent.putExtra(STYLE_TEST_DATA, data);
			this.startActivity(intent);
			break;
		// 返回箭头被点击
		case R.id.iv_style_test1_6:
			// Leaves without starting the next page or passing any scores.
			this.finish();
			break;
			
		}
		
	}

	// 初始化所有边框的颜色为灰色，返回箭头为白色
	private void setDefaultColor() {
		// Opaque gray ARGB for the five style borders; the back arrow's border is set to opaque
		// white instead.
		view1.setBorderInsideColor(0xFF888888);
		view2.setBorderInsideColor(0xFF888888);
		view3.setBorderInsideColor(0xFF888888);
		view4.setBorderInsideColor(0xFF888888);
		view5.setBorderInsideColor(0xFF888888);
		view6.setBorderInsideColor(0xFFFFFFFF);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the back key does not close this page by default; whether it
		// closes is left to StyleTestBackPressed.isFinishStyleTest.
		StyleTestBackPressed.isFinishStyleTest(this);
	}
	
}
