/*
 * Runs the ninth quiz screen: five answer images and one "previous question" image whose heights
 * follow the screen width. Tapping an answer highlights it in red, takes the StyleTestData this
 * screen was started with under ActivityStyleTest1.STYLE_TEST_DATA, adds one to the style counter
 * for that answer and starts ActivityStyleTest10 with the result. The sixth image finishes the
 * activity to return to the earlier question. Creation registers the activity with
 * ActivityCollectorStyleTest, and StyleTestBackPressed handles the back key.
 */
package com.evrorel.activity.styletest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

/**风格测试9
 */
public class ActivityStyleTest9 extends Activity implements OnClickListener{
	private CircleImageView view1;
	private CircleImageView view2;
	private CircleImageView view3;
	private CircleImageView view4;
	private CircleImageView view5;
	private CircleImageView view6;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, since Android does not accept window features once the
		// content view exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_style_test9); // 加载布局
		ActivityCollectorStyleTest.addActivity(this);
		
		initData();
	}
	
	/* 初始化数据 */
	private void initData() {
		// Images get height (screenW - 60) / 2 pixels; for a 1440-pixel-wide screen that is (1440
		// - 60) / 2 = 690.
		int screenW = getWindowManager().getDefaultDisplay().getWidth(); // 获取屏幕宽度
		
		view1 = (CircleImageView) findViewById(R.id.iv_style_test9_1);
		view2 = (CircleImageView) findViewById(R.id.iv_style_test9_2);
		view3 = (CircleImageView) findViewById(R.id.iv_style_test9_3);
		view4 = (CircleImageView) findViewById(R.id.iv_style_test9_4);
		view5 = (CircleImageView) findViewById(R.id.iv_style_test9_5);
		view6 = (CircleImageView) findViewById(R.id.iv_style_test9_6);
		// 设定图片对象的高度
		view1.getLayoutParams().height = (screenW - 60) / 2;
		view2.getLayoutParams().height = (screenW - 60) / 2;
		view3.getLayoutParams().height = (screenW - 60) / 2;
		view4.getLayoutParams().height = (screenW - 60) / 2;
		view5.getLayoutParams().height = (screenW - 60) / 2;
		view6.getLayoutParams().height = (screenW - 60) / 2;
		// 设置图片资源
		view1.setImageBitmap(ReadResourcesBitmap.readBitMap(this,R.drawable.styletest9_img1));
		view2.setImageBitmap(ReadResourcesBitmap.readBitMap(this,R.drawable.styletest9_img2));
		view3.setImageBitmap(ReadResourcesBitmap.readBitMap(this,R.drawable.styletest9_img3));
		view4.setImageBitmap(ReadResourcesBitmap.readBitMap(this,R.drawable.styletest9_img4));
		view5.setImageBitmap(ReadResourcesBitmap.readBitMap(this,R.drawable.styletest9_img5));
		view6.setImageBitmap(ReadResourcesBitmap.readBitMap(this,R.drawable.shangyiti));
		
		view1.setOnClickListener(this);
		view2.setOnClickListener(this);
		view3.setOnClickListener(this);
		view4.setOnClickListener(this);
		view5.setOnClickListener(this);
		view6.setOnClickListener(this);
		
		// Called last so the six view fields are already assigned when their borders are coloured.
		setDefaultColor();
	}

	/* 点击事件 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, ActivityStyleTest10.class); // 创建ActivityStyleTest10的意图
		
		// If STYLE_TEST_DATA is missing from the starting intent, copy() runs on null and throws
		// NullPointerException. The counters are raised on the object copy() returns, which is
		// then put into the intent for ActivityStyleTest10.
		StyleTestData datas = ((StyleTestData) getIntent().getSerializableExtra(ActivityStyleTest1.STYLE_TEST_DATA)).copy();
		// Every border is reset first, so a red mark left from an earlier tap here is cleared and
		// only the current answer shows red.
		setDefaultColor();
		switch (v.getId()) {
		case R.id.iv_style_test9_1:
			view1.setBorderInsideColor(Color.RED);
			datas.setModern(datas.getModern() + 1); // 累加
			intent.putExtra(ActivityStyleTest1.STYLE_TEST_DATA, datas);// 带上累加值的意图
			startActivity(intent); 
			break;
		case R.id.iv_style_test9_2:
			view2.setBorderInsideColor(Color.RED);
			datas.setEuropean(datas.getEuropean() + 1); // 累加
			intent.putExtra(ActivityStyleTest1.STYLE_TEST_DATA, datas); // 带上累加值的意图
			startActivity(intent); 
			break;
		case R.id.iv_style_test9_3:
			view3.setBorderInsideColor(Color.RED);
			// Example: an Asia count of 1 on arrival is passed on as 2.
			datas.setAsia(datas.getAsia() + 1); // 累加
			intent.putExtra(ActivityStyleTest1.STYLE_TEST_DATA, datas); // 带上累加值的意图
			startActivity(intent); 
			break;
		case R.id.iv_style_test9_4:
			view4.setBorderInsideColor(Color.RED);
			datas.setChinese(datas.getChinese() + 1); // 累加
			intent.putExtra(ActivityStyleTest1.STYLE_TEST_DATA, datas); // 带上累加值的意图
			startActivity(intent); 
			break;
		case R.id.iv_style_test9_5:
			view5.setBorderInsideColor(Color.RED);
			datas.setRural(datas.getRural() + 1); // 累加
			intent.putExtra(ActivityStyleTest1.STYLE_TEST_DATA, datas); // 带上累加值的意图
			startActivity(intent); 
			break;
		// No counter changes on this path; the screen simply closes.
		case R.id.iv_style_test9_6:
			// 点击上一题，返回之前的页面
			finish();
			break;
		}
	}

	/* 设置默认颜色 */
	private void setDefaultColor() {
		view1.setBorderInsideColor(Color.GRAY);
		view2.setBorderInsideColor(Color.GRAY);
		view3.setBorderInsideColor(Color.GRAY);
		view4.setBorderInsideColor(Color.GRAY);
		view5.setBorderInsideColor(Color.GRAY);
		// The previous-question image keeps a white border, unlike the grey answer images.
		view6.setBorderInsideColor(Color.WHITE);
	}
	
	/* 用于确认是否完成风格测试 */
	@Override
	public void onBackPressed() {
		// Because super.onBackPressed() is not called, the back key closes nothing unless
		// StyleTestBackPressed does it.
		StyleTestBackPressed.isFinishStyleTest(ActivityStyleTest9.this);
	}
}
