/*
 * Handles a further step of the picture quiz, opened by ActivityStyleTest5 with the running
 * StyleTestData. Six round images are sized from the screen width and loaded from drawables. A tap
 * on one of the first five increments its counter and starts ActivityStyleTest7 with the data,
 * while a tap on the sixth finishes this screen. Borders are reset by setDefaultColor and then the
 * tapped image is marked, and back presses are passed to StyleTestBackPressed.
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
 * Filled by initData. onClick and setDefaultColor would meet null fields if called before it.
 */
public class ActivityStyleTest6 extends Activity implements OnClickListener{
	private CircleImageView view1;
	private CircleImageView view2;
	private CircleImageView view3;
	private CircleImageView view4;
	private CircleImageView view5;
	private CircleImageView view6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Placed before setContentView because the window refuses feature requests once content
		// exists.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
		this.setContentView(R.layout.activity_style_test6);
		// Adds this instance to ActivityCollectorStyleTest on each creation, ahead of the view
		// setup.
		ActivityCollectorStyleTest.addActivity(this);
		initData();
	}
	
	/** 处理UI数据 */
	private void initData(){
		// Pixel width of the default display, used for all six heights.
		int screenW = this.getWindowManager().getDefaultDisplay().getWidth();
		view1 = (CircleImageView)findViewById(R.id.iv_style_test6_1);
		view2 = (CircleImageView)findViewById(R.id.iv_style_test6_2);
		view3 = (CircleImageView)findViewById(R.id.iv_style_test6_3);
		view4 = (CircleImageView)findViewById(R.id.iv_style_test6_4);
		view5 = (CircleImageView)findViewById(R.id.iv_style_test6_5);
		view6 = (CircleImageView)findViewById(R.id.iv_style_test6_6);
		// For a 480-pixel screen, (480 - 60) / 2 = 210. Only the height changes, and setting it
		// before the first layout pass needs no further request.
		view1.getLayoutParams().height = (screenW - 60) / 2;
		view2.getLayoutParams().height = (screenW - 60) / 2;
		view3.getLayoutParams().height = (screenW - 60) / 2;
		view4.getLayoutParams().height = (screenW - 60) / 2;
		view5.getLayoutParams().height = (screenW - 60) / 2;
		view6.getLayoutParams().height = (screenW - 60) / 2;
		view1.setImageBitmap(ReadResourcesBitmap.readBitMap(this, R.drawable.styletest6_img1));
		view2.setImageBitmap(ReadResourcesBitmap.readBitMap(this, R.drawable.styletest6_img2));
		view3.setImageBitmap(ReadResourcesBitmap.readBitMap(this, R.drawable.styletest6_img3));
		view4.setImageBitmap(ReadResourcesBitmap.readBitMap(this, R.drawable.styletest6_img4));
		view5.setImageBitmap(ReadResourcesBitmap.readBitMap(this, R.drawable.styletest6_img5));
		view6.setImageBitmap(ReadResourcesBitmap.readBitMap(this, R.drawable.shangyiti));
		// All six images share this activity as their listener, and onClick separates them by id.
		view1.setOnClickListener(this);
		view2.setOnClickListener(this);
		view3.setOnClickListener(this);
		view4.setOnClickListener(this);
		view5.setOnClickListener(this);
		view6.setOnClickListener(this);
		// Starts every image at its default border so none appears chosen yet.
		setDefaultColor();
	}

	/**
	 * Working from this screen's launching intent on each tap keeps repeated taps from stacking.
	 * If Rural arrives as 4, tapping image 5 twice, with a return from the next screen in between,
	 * sends 5 both times.
	 */
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this, ActivityStyleTest7.class);
		// The extra under ActivityStyleTest1.STYLE_TEST_DATA is required. Without it,
		// getSerializableExtra gives null and copy() throws.
		StyleTestData styleTestData = ((StyleTestData)this.getIntent().getSerializableExtra(ActivityStyleTest1.STYLE_TEST_DATA)).copy();
		// Ensures an earlier highlight is removed before the new one is applied.
		setDefaultColor();	// 先设置默认颜色
		switch (view.getId()) {
		case R.id.iv_style_test6_1:
			// Cases one to five share this shape, each tied to one counter: Modern, European,
			// Asia, Chinese, Rural. They end by launching ActivityStyleTest7 with the incremented
			// data, and this screen stays open.
			view1.setBorderInsideColor(0xffff0000);
			int count1 = styleTestData.getModern();
			count1++;
			styleTestData.setModern(count1);
			intent.putExtra(ActivityStyleTest1.STYLE_TEST_DATA, styleTestData);
			startActivity(intent);
			break;
		case R.id.iv_style_test6_2:
			view2.setBorderInsideColor(0xffff0000);
			int count2 = styleTestData.getEuropean();
			count2++;
			styleTestData.setEuropean(count2);
			intent.putExtra(ActivityStyleTest1.STYLE_TEST_DATA, styleTestData);
			startActivity(intent);
			break;
		case R.id.iv_style_test6_3:
			view3.setBorderInsideColor(0xffff0000);
			int count3 = styleTestData.getAsia();
			count3++;
			styleTestData.setAsia(count3);
			intent.putExtra(ActivityStyleTest1.STYLE_TEST_DATA, styleTestData);
			startActivity(intent);
			break;
		case R.id.iv_style_test6_4:
			view4.setBorderInsideColor(0xffff0000);
			int count4 = styleTestData.getChinese();
			count4++;
			styleTestData.setChinese(count4);
			intent.putExtra(ActivityStyleTest1.STYLE_TEST_DATA, styleTestData);
			startActivity(intent);
			break;
		case R.id.iv_style_test6_5:
			view5.setBorderInsideColor(0xffff0000);
			int count5 = styleTestData.getRural();
			count5++;
			styleTestData.setRural(count5);
			intent.putExtra(ActivityStyleTest1.STYLE_TEST_DATA, styleTestData);
			startActivity(intent);
			break;
		// No counter changes here. The screen just finishes, returning to the one beneath it.
		case R.id.iv_style_test6_6:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	/** 设置边框默认颜色 */
	private void setDefaultColor(){
		// The sixth image's default differs from the value shared by the five choice images.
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
		// Replaces the default back handling, so StyleTestBackPressed.isFinishStyleTest determines
		// whether this screen closes.
		StyleTestBackPressed.isFinishStyleTest(this);
	}
	

}
