/*
 * Presents another step of the picture quiz, fed by ActivityStyleTest4 with a StyleTestData extra.
 * After sizing and loading six circular images, it waits for a tap. Images one to five each raise
 * one counter on the data and forward it to ActivityStyleTest6, and image six finishes this
 * screen. Each tap first clears every border through setDefaultColor and then highlights the
 * chosen image, and the back key is delegated to StyleTestBackPressed.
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
 * 风格测评5
 */
public class ActivityStyleTest5 extends Activity implements OnClickListener{
	/**
	 * Set in initData and read later by onClick and setDefaultColor, which therefore assume
	 * initData has already run.
	 */
	private CircleImageView view1;
	private CircleImageView view2;
	private CircleImageView view3;
	private CircleImageView view4;
	private CircleImageView view5;
	private CircleImageView view6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features can only be requested before content is set, hence this call precedes
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
		this.setContentView(R.layout.activity_style_test5);
		// ActivityCollectorStyleTest receives this instance every time the screen is created.
		ActivityCollectorStyleTest.addActivity(this);
		initData();
	}
	
	/** 处理UI数据 */
	private void initData(){
		// Width of the default display in pixels, the single input for the image heights.
		int screenW = this.getWindowManager().getDefaultDisplay().getWidth();
		view1 = (CircleImageView)findViewById(R.id.iv_style_test5_1);
		view2 = (CircleImageView)findViewById(R.id.iv_style_test5_2);
		view3 = (CircleImageView)findViewById(R.id.iv_style_test5_3);
		view4 = (CircleImageView)findViewById(R.id.iv_style_test5_4);
		view5 = (CircleImageView)findViewById(R.id.iv_style_test5_5);
		view6 = (CircleImageView)findViewById(R.id.iv_style_test5_6);
		// Height comes from the width: a 1440-pixel screen gives (1440 - 60) / 2 = 690. The params
		// can be changed directly because the views have not been laid out yet.
		view1.getLayoutParams().height = (screenW - 60) / 2;
		view2.getLayoutParams().height = (screenW - 60) / 2;
		view3.getLayoutParams().height = (screenW - 60) / 2;
		view4.getLayoutParams().height = (screenW - 60) / 2;
		view5.getLayoutParams().height = (screenW - 60) / 2;
		view6.getLayoutParams().height = (screenW - 60) / 2;
		// Images one to five show this step's choices, and the sixth uses the shangyiti drawable.
		view1.setImageBitmap(ReadResourcesBitmap.readBitMap(this, R.drawable.styletest5_img1));
		view2.setImageBitmap(ReadResourcesBitmap.readBitMap(this, R.drawable.styletest5_img2));
		view3.setImageBitmap(ReadResourcesBitmap.readBitMap(this, R.drawable.styletest5_img3));
		view4.setImageBitmap(ReadResourcesBitmap.readBitMap(this, R.drawable.styletest5_img4));
		view5.setImageBitmap(ReadResourcesBitmap.readBitMap(this, R.drawable.styletest5_img5));
		view6.setImageBitmap(ReadResourcesBitmap.readBitMap(this, R.drawable.shangyiti));
		// Every image reports to the same onClick, which uses the id to tell which was tapped.
		view1.setOnClickListener(this);
		view2.setOnClickListener(this);
		view3.setOnClickListener(this);
		view4.setOnClickListener(this);
		view5.setOnClickListener(this);
		view6.setOnClickListener(this);
		setDefaultColor();
	}

	/**
	 * Because the data is re-read from this screen's own intent on every tap, coming back from
	 * ActivityStyleTest6 and tapping again replaces the earlier choice instead of adding to it. If
	 * European arrives as 0, either tap sends 1.
	 */
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this, ActivityStyleTest6.class);
		// A missing STYLE_TEST_DATA extra makes the cast return null, and the copy() call then
		// throws, so callers must always supply it.
		StyleTestData styleTestData = ((StyleTestData)this.getIntent().getSerializableExtra(ActivityStyleTest1.STYLE_TEST_DATA)).copy();
		// Resetting all six first means at most one image carries the highlight.
		setDefaultColor();	// 先设置默认颜色
		switch (view.getId()) {
		case R.id.iv_style_test5_1:
			// Each of the first five cases highlights its image, increments one StyleTestData
			// counter, puts the object under the same key and starts ActivityStyleTest6. This
			// screen stays on the stack.
			view1.setBorderInsideColor(0xffff0000);
			int count1 = styleTestData.getModern();
			count1++;
			styleTestData.setModern(count1);
			intent.putExtra(ActivityStyleTest1.STYLE_TEST_DATA, styleTestData);
			startActivity(intent);
			break;
		case R.id.iv_style_test5_2:
			view2.setBorderInsideColor(0xffff0000);
			int count2 = styleTestData.getEuropean();
			count2++;
			styleTestData.setEuropean(count2);
			intent.putExtra(ActivityStyleTest1.STYLE_TEST_DATA, styleTestData);
			startActivity(intent);
			break;
		case R.id.iv_style_test5_3:
			view3.setBorderInsideColor(0xffff0000);
			int count3 = styleTestData.getAsia();
			count3++;
			styleTestData.setAsia(count3);
			intent.putExtra(ActivityStyleTest1.STYLE_TEST_DATA, styleTestData);
			startActivity(intent);
			break;
		case R.id.iv_style_test5_4:
			view4.setBorderInsideColor(0xffff0000);
			int count4 = styleTestData.getChinese();
			count4++;
			styleTestData.setChinese(count4);
			intent.putExtra(ActivityStyleTest1.STYLE_TEST_DATA, styleTestData);
			startActivity(intent);
			break;
		case R.id.iv_style_test5_5:
			view5.setBorderInsideColor(0xffff0000);
			int count5 = styleTestData.getRural();
			count5++;
			styleTestData.setRural(count5);
			intent.putExtra(ActivityStyleTest1.STYLE_TEST_DATA, styleTestData);
			startActivity(intent);
			break;
		// Finishing here sends no data onward and simply reveals the previous activity.
		case R.id.iv_style_test5_6:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	/** 设置边框默认颜色 */
	private void setDefaultColor(){
		// The five choice images share one default border value, and the sixth image uses a
		// separate one.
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
		// super is not called, so the decision to leave rests with
		// StyleTestBackPressed.isFinishStyleTest.
		StyleTestBackPressed.isFinishStyleTest(this);
	}
	
}
