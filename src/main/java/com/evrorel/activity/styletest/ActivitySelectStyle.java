/*
 * Shows five house-style pictures and a style-test entry as a grid and returns the picked style to
 * its caller. Tapping a style picture puts that style's byte code into a result intent under
 * FragmentQuote.STYLE_RETURN, sets FragmentQuote.RESULT_OK and finishes. Tapping the test entry
 * opens ActivityStyleTest1 and leaves this screen open beneath it. onCreate registers the screen
 * with ActivityCollector and ActivityCollectorStyleTest, and onDestroy removes it from both and
 * clears the shared image loader's caches.
 */
package com.evrorel.activity.styletest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evrorel.R;
import com.evrorel.activity.manage.ActivityCollectorStyleTest;
import com.evrorel.enums.HouseStyle;
import com.evrorel.fragment.FragmentQuote;
import com.evrorel.util.ActivityCollector;

/**
 * 报价前手机风格选择页面
 * 
 */
public class ActivitySelectStyle extends Activity implements View.OnClickListener {

	// 返回结果
	private byte style = HouseStyle.MODERN.getValue();

	// 资源文件
	// 手机风格图片
	private ImageView ivModern, ivEuropean, ivAsia, ivChinese, ivRural, ivTest;
	// 图片加载器
	private ImageLoader imageLoader;
	
	// 点击执行方法
	@Override
	public void onClick(View v) {
		// One result intent is built per click and used only by the five style branches; the test
		// branch builds its own intent.
		Intent intent = new Intent();
		switch (v.getId()) {
		// 现代
		case R.id.iv_modern:
			style = HouseStyle.MODERN.getValue();
			// 设置返回值并结束
			intent.putExtra(FragmentQuote.STYLE_RETURN, style);
			setResult(FragmentQuote.RESULT_OK, intent);
			finish();
			break;
		// 欧式
		case R.id.iv_european:
			style = HouseStyle.EUROPEANCLASSIC.getValue();
			// 设置返回值并结束
			intent.putExtra(FragmentQuote.STYLE_RETURN, style);
			setResult(FragmentQuote.RESULT_OK, intent);
			finish();
			break;
		// 亚洲东南
		case R.id.iv_asia:
			style = HouseStyle.SOUTHEASTASIAN.getValue();
			// 设置返回值并结束
			intent.putExtra(FragmentQuote.STYLE_RETURN, style);
			setResult(FragmentQuote.RESULT_OK, intent);
			finish();
			break;
		// 中式
		case R.id.iv_chinese:
			style = HouseStyle.CHINESE.getValue();
			// 设置返回值并结束
			intent.putExtra(FragmentQuote.STYLE_RETURN, style);
			setResult(FragmentQuote.RESULT_OK, intent);
			finish();
			break;
		// 田园
		case R.id.iv_rural:
			style = HouseStyle.COUNTRY.getValue();
			// 设置返回值并结束
			intent.putExtra(FragmentQuote.STYLE_RETURN, style);
			setResult(FragmentQuote.RESULT_OK, intent);
			finish();
			break;
		// 风格测试
		case R.id.iv_test:
			// This branch neither sets a result nor finishes, so this screen stays under the test
			// pages, still registered through setStyleTestActivity.
			Intent intentTest = new Intent(this,ActivityStyleTest1.class);
			this.startActivity(intentTest);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// setContentView must follow requestWindowFeature, because Android rejects window feature
		// requests once content has been added.
		setContentView(R.layout.activity_select_style);
		
		// 添加当前Activity到码头列表
		ActivityCollector.addActivity(ActivitySelectStyle.this);
        // 将ActivitySelectStyle添加到风格测试管理码头
		ActivityCollectorStyleTest.setStyleTestActivity(ActivitySelectStyle.this);
		// 初始化数据
		initData();
	}

	// 初始化数据
	private void initData() {
		// 图片加载器
		imageLoader = ImageLoader.getInstance();
		// 获取设备屏幕宽度
		int screenW = this.getWindowManager().getDefaultDisplay().getWidth();
		// 获取手机风格图片
		ivModern = (ImageView) findViewById(R.id.iv_modern);
		ivEuropean = (ImageView) findViewById(R.id.iv_european);
		ivAsia = (ImageView) findViewById(R.id.iv_asia);
		ivChinese = (ImageView) findViewById(R.id.iv_chinese);
		ivRural = (ImageView) findViewById(R.id.iv_rural);
		ivTest = (ImageView) findViewById(R.id.iv_test); 
				
		// 获取LinearLayout
		LinearLayout layout1 = (LinearLayout)findViewById(R.id.layout_1);
		// Each of these ids must exist in activity_select_style, or findViewById returns null and
		// the calls below throw.
		LinearLayout layout2 = (LinearLayout)findViewById(R.id.layout_2);
		LinearLayout layout3 = (LinearLayout)findViewById(R.id.layout_3);
		LinearLayout layout4 = (LinearLayout)findViewById(R.id.layout_4);
		LinearLayout layout5 = (LinearLayout)findViewById(R.id.layout_5);
		LinearLayout layout6 = (LinearLayout)findViewById(R.id.layout_6);
		
		
		// 设置监听
		ivModern.setOnClickListener(this);
		ivEuropean.setOnClickListener(this);
		ivAsia.setOnClickListener(this);
		ivChinese.setOnClickListener(this);
		ivRural.setOnClickListener(this);
		ivTest.setOnClickListener(this);

		// 加载手机风格展示图片
		ivModern.setImageResource(R.drawable.select_style1);
		ivEuropean.setImageResource(R.drawable.select_style2);
		ivAsia.setImageResource(R.drawable.select_style3);
		ivChinese.setImageResource(R.drawable.select_style4);
		ivRural.setImageResource(R.drawable.select_style5);
		ivTest.setImageResource(R.drawable.select_style_test);

		
		// 根据当前设备宽度设置案列phone背景的高度
		layout1.getLayoutParams().height = (screenW-60)/2;
		layout2.getLayoutParams().height = (screenW-60)/2;
		layout3.getLayoutParams().height = (screenW-60)/2;
		layout4.getLayoutParams().height = (screenW-60)/2;
		layout5.getLayoutParams().height = (screenW-60)/2;
		layout6.getLayoutParams().height = (screenW-60)/2;		
	}

	@Override
	protected void onDestroy() {
		// imageLoader is assigned only in initData, so this relies on onCreate having completed.
		// ImageLoader.getInstance() is a process-wide singleton, and the pictures here are set
		// from resources rather than through it, so clearing its caches acts on what other screens
		// have loaded.
		super.onDestroy();
		// 清除imageloader内存缓存和文件缓存
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
		// System.gc is only a request; the runtime may ignore it.
		System.gc();

		// 从码头列表中移除当前Activity
		ActivityCollector.removerActivity(ActivitySelectStyle.this);
		// 从码头列表中移除当前的风格测试
		ActivityCollectorStyleTest.removerActivity(ActivitySelectStyle.this);
		
	}

}
